/*
 * Robolectric tests drive AttachmentActivity while a MockWebServer answers at the URL put in the
 * api.base.url property. Each test queues JSON built by answer in RootLoginModel's shape. It then
 * opens the screen with open, which waits through StartAttachment.awaitAnswer until the progress
 * dialog is gone. Finally it taps views and checks toasts, dialogs, started intents and recorded
 * requests. Attaching goes through choose, which taps a slot's button and a popup item, and
 * receiveResult, which hands the picked file back. upload taps the upload button and decodes the
 * form the screen posted.
 */
package com.zendabex.otpverificationss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.nbsp.materialfilepicker.FilePickerScreen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttachmentActivityTest {
    /**
     * Upload field names in the order answer pairs them with its file names, so the i-th name
     * fills FIELDS[i].
     */
    private static final String[] FIELDS = {"dp", "pan", "adhaar", "bankfile", "adhaar_bk", "joiningfile", "signaturefile"};

    /**
     * As JUnit rules, the server starts before each test and shuts down after it, and the
     * temporary folder is deleted afterwards.
     */
    @Rule
    public MockWebServer server = new MockWebServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointAtServer() {
        // Set before each test so every screen opened in it reaches this server. Fail-fast gives a
        // request with nothing queued an immediate 404 instead of waiting for an answer that never
        // comes.
        System.setProperty("api.base.url", server.url("/api/").toString());
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
    }

    @Test
    public void opensAndShowsStoredDocuments() throws Exception {
        // The names fill FIELDS in order: dp empty, pan pan.pdf, adhaar and bankfile empty,
        // adhaar_bk back.jpg, joiningfile empty, signaturefile sign.png.
        server.enqueue(answer("TRUE", "", "", "pan.pdf", "", "", "back.jpg", "", "sign.png"));
        AttachmentActivity activity = open("9999");

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/document_list", request.getPath());
        // The list is asked for by the LOGIN extra L1, not by PHONE.
        assertEquals("login=L1", request.getBody().readUtf8());
        // A stored document is expected to show its name after the slot label and hide the attach
        // button. Slot 2 is pan, 6 is signaturefile and 7 is adhaar_bk.
        assertSlot(activity, R.id.Att2, R.id.Attachment2, "PanCard : pan.pdf", View.GONE);
        assertSlot(activity, R.id.Att6, R.id.Attachment6, "E-Signature : sign.png", View.GONE);
        assertSlot(activity, R.id.Att7, R.id.Attachment7, "Adhaar Card Back : back.jpg", View.GONE);
        // An empty name leaves the bare label and a visible button.
        assertSlot(activity, R.id.Att1, R.id.Attachment1, "Display Profile", View.VISIBLE);
        assertSlot(activity, R.id.Att5, R.id.Attachment5, "Joining Letter", View.VISIBLE);
    }

    @Test
    public void documentListErrorsAreShown() throws Exception {
        server.enqueue(answer("FALSE", "Unknown login"));
        open("9999");
        assertEquals("Unknown login", ShadowToast.getTextOfLatestToast());

        // Nothing more is queued, so any request from here gets the fail-fast 404, and after the
        // shutdown below a failed connection.
        open(null);
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());

        server.shutdown();
        open("9999");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, Utilities.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("9999");
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForStorageThenCameraPermission() throws Exception {
        // The first open, with nothing granted, is expected to ask for storage.
        ShadowActivity.PermissionsRequest request = shadowOf(open("9999")).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The grant lasts for the rest of this test, so this open and the last one go on to ask
        // for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AttachmentActivity activity = open("9999");
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Delivers a camera denial straight to the permission callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("GET_ACCOUNTS Denied"));

        // When a camera rationale should be shown, the next open is expected to explain it in an
        // alert dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        open("9999");
        assertEquals("Camera permission is necessary",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void attachesImageFromGallery() throws Exception {
        File image = folder.newFile("pan.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        // MediaStandIn serves this file's name, size and path as the media row for id 42.
        MediaStandIn.image = image;
        // One provider class answers both authorities: the documents one turns a document URI into
        // its id, and media gives the row for that id.
        Robolectric.setupContentProvider(MediaStandIn.class, "com.android.providers.media.documents");
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
        AttachmentActivity activity = open("9999");

        ShadowActivity.IntentForResult picker = choose(activity, R.id.Attachment2, R.id.gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // Gallery picks use request code 11 here. Document picks use 99 plus the slot number, as
        // 100, 104 and 106 for slots 1, 5 and 7 below show.
        assertEquals(11, picker.requestCode);
        // The %3A decodes to a colon, so the document id is image:42, and only a first selection
        // argument of 42 gets a media row.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));

        // An attached slot shows file_name: plus the display name from the media row.
        assertEquals("file_name:pan.png", text(activity, R.id.Att2));

        // No media row, then a path that can't be opened: neither slot takes the earlier image.
        picker = choose(activity, R.id.Attachment3, R.id.gallery);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A43")));
        assertEquals("please select the file", ShadowToast.getTextOfLatestToast());
        MediaStandIn.image = new File(folder.getRoot(), "gone.png");
        picker = choose(activity, R.id.Attachment4, R.id.gallery);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals("please select the file", ShadowToast.getTextOfLatestToast());

        // Only slot 2 took a file, so pan carries Base64 while the failed slots 3 and 4, adhaar
        // and bankfile, are sent as 0.
        Map<String, String> form = upload(activity, "TRUE", "");
        assertTrue(form.get("pan").length() > 0 && !form.get("pan").equals("0"));
        assertEquals("0", form.get("adhaar"));
        assertEquals("0", form.get("bankfile"));
    }

    @Test
    public void attachesDocumentFile() throws Exception {
        AttachmentActivity activity = open("9999");
        byte[] bytes = attachDocument(activity, R.id.Attachment1, "letter.pdf", 100);

        assertEquals("file_name:letter.pdf", text(activity, R.id.Att1));
        // letter.pdf contents is 19 bytes, so its Base64 is 28 characters ending in ==. Matching
        // the padded JDK encoding means the upload keeps the padding and has no line breaks.
        assertEquals(Base64.getEncoder().encodeToString(bytes), upload(activity, "TRUE", "").get("dp"));
    }

    @Test
    public void uploadsTheSevenSlots() throws Exception {
        AttachmentActivity activity = open("9999");
        // Slot 5 fills joiningfile and slot 7 fills adhaar_bk.
        byte[] joining = attachDocument(activity, R.id.Attachment5, "joining.pdf", 104);
        byte[] back = attachDocument(activity, R.id.Attachment7, "back.pdf", 106);

        // A FALSE status is expected to toast the server's message.
        Map<String, String> form = upload(activity, "FALSE", "Upload refused");
        assertEquals("Upload refused", ShadowToast.getTextOfLatestToast());
        assertEquals("L1", form.get("login"));
        assertEquals(Base64.getEncoder().encodeToString(joining), form.get("joiningfile"));
        assertEquals(Base64.getEncoder().encodeToString(back), form.get("adhaar_bk"));
        for (String field : new String[]{"dp", "pan", "adhaar", "bankfile", "signaturefile"}) {
            assertEquals(field, "0", form.get(field));
        }
        // joining.pdf contents is 20 bytes, so its padded Base64 ends in one =. The unpadded form
        // is a prefix of it, so the check catches the document in a log line whether or not
        // padding was kept.
        String document = Base64.getEncoder().withoutPadding().encodeToString(joining);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(document));
        }

        // The first upload's request was already taken, so upload's loop picks up this second one.
        upload(activity, "TRUE", "");
        assertEquals("Upload Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(SignedIn.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeImageOpensTheStorePage() throws Exception {
        AttachmentActivity activity = open("9999");
        // The store image is expected to start an ACTION_VIEW intent for the store page.
        activity.findViewById(R.id.click).performClick();

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.store.example/", browser.getDataString());
    }

    @Test
    public void referOpensReferAndEarn() throws Exception {
        AttachmentActivity activity = open("9999");
        activity.findViewById(R.id.refer).performClick();

        Intent refer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferandEarnActivity.class.getName(), refer.getComponent().getClassName());
        // The screen passes LOGIN on and sends the PHONE extra under the name EMAIL.
        assertEquals("L1", refer.getStringExtra("LOGIN"));
        assertEquals("9999", refer.getStringExtra("EMAIL"));
        // Building ReferandEarnActivity from that intent checks that REFERRAL and AMOUNT were
        // passed on too.
        ReferandEarnActivity screen = Robolectric.buildActivity(ReferandEarnActivity.class, refer).setup().get();
        assertEquals("Referral code: REF7", text(screen, R.id.referral_code));
        assertEquals("Amount earned: 150", text(screen, R.id.amount));
    }

    /**
     * Builds the screen through create, start and resume with fixed extras, and phone may be null.
     * It returns only once awaitAnswer sees no progress dialog, so a queued answer has been
     * handled.
     */
    private static AttachmentActivity open(String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentActivity.class)
                .putExtra("PHONE", phone).putExtra("LOGIN", "L1").putExtra("REFERRAL", "REF7").putExtra("AMOUNT", "150");
        AttachmentActivity activity = Robolectric.buildActivity(AttachmentActivity.class, intent).setup().get();
        StartAttachment.awaitAnswer();
        return activity;
    }

    /**
     * Taps a slot's attach button, fires a popup menu item and returns the intent started for a
     * result. Taking that intent consumes it, so the next call sees the next one.
     */
    private static ShadowActivity.IntentForResult choose(Activity activity, int button, int menuItem) {
        activity.findViewById(button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(menuItem, 0);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Writes name plus contents to a temporary file, picks it through the document menu item and
     * checks the picker screen and request code. Returns the bytes so callers can compare the
     * uploaded Base64.
     */
    private byte[] attachDocument(Activity activity, int button, String name, int requestCode) throws Exception {
        File file = folder.newFile(name);
        byte[] bytes = (name + " contents").getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        ShadowActivity.IntentForResult picker = choose(activity, button, R.id.document);
        assertEquals(FilePickerScreen.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(requestCode, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getPath()));
        return bytes;
    }

    /** Taps upload with the backend answering status; returns the upload's form fields. */
    private Map<String, String> upload(Activity activity, String status, String message) throws Exception {
        server.enqueue(answer(status, message));
        activity.findViewById(R.id.btn_update).performClick();
        StartAttachment.awaitAnswer();
        RecordedRequest request;
        // Earlier requests, such as the document list from open, stay recorded and are skipped
        // until the upload arrives; takeRequest blocks while none has come.
        do {
            request = server.takeRequest();
        } while (!request.getPath().equals("/api/upload_documents"));
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            // Limit 2 keeps any later = inside the value, and URLDecoder turns escapes such as %2B
            // back into +.
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * Builds the backend's JSON; with no names the document list is empty, and more than seven
     * names run past FIELDS and throw. Example: answer(TRUE, empty, empty, pan.pdf) gives a
     * document_list of dp with an empty filename and pan with pan.pdf.
     */
    private static MockResponse answer(String status, String message, String... fileNames) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < fileNames.length; i++) {
            list.append(i == 0 ? "" : ",").append('"').append(FIELDS[i]).append("\":{\"filename\":\"")
                    .append(fileNames[i]).append("\"}");
        }
        return new MockResponse().setBody("{\"json_data\":{\"status\":\"" + status + "\",\"message\":\"" + message
                + "\",\"document_list\":{" + list + "}}}");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks a slot's label text and the visibility of its attach button.
     */
    private static void assertSlot(Activity activity, int label, int button, String text, int visibility) {
        assertEquals(text, text(activity, label));
        assertEquals(visibility, activity.findViewById(button).getVisibility());
    }

    /** Android's media providers, as the host plays them: a document id, then the media row for that id. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instances, and the test sets it before
         * the screen queries.
         */
        static File image;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any authority but media acts as the documents provider, with one row whose
            // document_id is the URI's decoded last segment, such as image:42.
            if (!uri.getAuthority().equals("media")) {
                MatrixCursor document = new MatrixCursor(new String[]{"document_id"});
                document.addRow(new Object[]{uri.getLastPathSegment()});
                return document;
            }
            MatrixCursor media = new MatrixCursor(new String[]{"_display_name", "_size", "_data"});
            // Only id 42 gets a row; any other id gives an empty cursor, which the screen is
            // expected to report as please select the file.
            if (args[0].equals("42")) {
                media.addRow(new Object[]{image.getName(), image.length(), image.getPath()});
            }
            return media;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
