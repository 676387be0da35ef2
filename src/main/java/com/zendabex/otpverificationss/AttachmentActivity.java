/*
 * Shows which of seven documents the backend already holds for a login, lets the user pick files
 * for the remaining ones, and uploads all seven values in one request. On start it reads the login
 * and other values from the launching intent, fetches the document list, and hides the picker icon
 * of each slot whose stored filename is non-empty. Tapping a slot writes that slot's request codes
 * and map key into shared fields, then opens a menu for a gallery image or a file picker.
 * onActivityResult reads those same fields to choose which label to update and which selectFile
 * entry receives the Base64 text. The update button sends every entry, with "0" for slots left
 * unpicked, and a TRUE status moves the user on to the signed-in screen.
 */
package com.zendabex.otpverificationss;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nbsp.materialfilepicker.MaterialFilePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself as the popup-menu listener, so every slot's menu lands in onMenuItemClick,
 * which depends on the slot fields set by the most recent tap.
 */
public class AttachmentActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    protected CoordinatorLayout coordinatorLayout;
    TextView text_sig, text_logo;
    Button btn_update,refer;
    /**
     * Per-slot state overwritten by each attachment tap: req_code and req_gallery_code are the
     * request codes compared in onActivityResult, and key is the selectFile slot from 1 to 7 that
     * receives the result. Only the last tapped slot is remembered, so one pick is routed at a
     * time.
     */
    int req_code, req_gallery_code,key;
    Bitmap thumbnail;
    File imageFile;
    /**
     * base64bitp holds the Base64 text that onActivityResult stores under key; login is the value
     * both network calls send to the API.
     */
    String base64bitp,login, base64bitp_logo,amount;
    /**
     * Permission request code for storage; showDialog also uses it when asking for the camera.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    ImageView click,Attachment1,Attachment2,Attachment3,Attachment4,Attachment5,Attachment6,Attachment7;
    TextView Attach1,Attach2,Attach3,Attach4,Attach5,Attach6,Attach7;
    public static final int FILE_PICKER_REQUEST_CODE=1;
    /**
     * Maps slot number 1 to 7 to the Base64 text to upload, or "0" while nothing has been picked
     * for that slot.
     */
    Map<Integer, String> selectFile;
    /**
     * document_code is the file-picker request code of the last tapped slot, 100 to 106 for slots
     * 1 to 7.
     */
    int document_code,email;
    /**
     * Server records for each document, filled by getDocFile; only their filenames are read in
     * this class.
     */
    DocumentListModel
            doc_dp,doc_pan,doc_adhaar,doc_passbook,doc_adhar_back,doc_joining
            ,doc_esignature;
    DocumentModel documentModel;
    String email_id,referral;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);
        // getExtras() is dereferenced directly, so this screen has to be started with an extras
        // bundle. The PHONE value is kept as email_id, used as the null check in both network
        // calls and forwarded as EMAIL to the referral screen.
        email_id = getIntent().getExtras().getString("PHONE");
        referral = getIntent().getExtras().getString("REFERRAL");
        login =getIntent().getExtras().getString("LOGIN");
        amount = getIntent().getExtras().getString("AMOUNT");
        // login has to be assigned before this call because getDocFile sends the login field; its
        // own parameter only serves as a null check.
        getDocFile(email_id);
        // Seeding every slot with "0" lets the update button send seven values even when the user
        // picked nothing; a successful pick replaces its slot's entry.
        selectFile = new HashMap<>();
        selectFile.put(1, "0");
        selectFile.put(2, "0");
        selectFile.put(3, "0");
        selectFile.put(4, "0");
        selectFile.put(5, "0");
        selectFile.put(6, "0");
        selectFile.put(7, "0");


        btn_update = findViewById(R.id.btn_update);
        refer = findViewById(R.id.refer);
        click = findViewById(R.id.click);
        Attachment1=findViewById(R.id.Attachment1);
        Attachment2=findViewById(R.id.Attachment2);
        Attachment3=findViewById(R.id.Attachment3);
        Attachment4=findViewById(R.id.Attachment4);
        Attachment5=findViewById(R.id.Attachment5);
        Attachment6=findViewById(R.id.Attachment6);
        Attachment7=findViewById(R.id.Attachment7);
        Attach1=findViewById(R.id.Att1);
        Attach2=findViewById(R.id.Att2);
        Attach3=findViewById(R.id.Att3);
        Attach4=findViewById(R.id.Att4);
        Attach5=findViewById(R.id.Att5);
        Attach6=findViewById(R.id.Att6);
        Attach7=findViewById(R.id.Att7);



       // Opens a fixed web address in whichever app handles ACTION_VIEW for it.
       click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/"));
                startActivity(browserIntent);

            }
        });
        // Passes referral, login, amount and email on to the referral screen without changing
        // them.
        refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AttachmentActivity.this, ReferandEarnActivity.class);
                intent.putExtra("REFERRAL",referral);
                intent.putExtra("LOGIN",login);
                intent.putExtra("AMOUNT",amount);
                intent.putExtra("EMAIL",email_id);
                startActivity(intent);

            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects the entries in slot order 1 to 7; Updateprofile reorders them when
                // building the API call.
                String[]data = {selectFile.get(1),selectFile.get(2), selectFile.get(3), selectFile.get(4),
                        selectFile.get(5),selectFile.get(6),selectFile.get(7)};

                Updateprofile(email_id,  data);


            }
        });
        Attachment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                // Slot n uses camera code 5n, gallery code 5n+1 and file-picker code 99+n; for
                // example slot 3 gets 15, 16 and 102. onActivityResult compares incoming request
                // codes against these fields to route the result to this slot.
                req_code=5;
                req_gallery_code = 6;
                key = 1;
                document_code = 100;

                // The gallery and document items of this menu are handled in onMenuItemClick,
                // which launches the picker with the codes just set.
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });

        // Runs once at start so storage, and then camera, permission is requested before the user
        // picks anything.
        checkPermissionREAD_EXTERNAL_STORAGE(this);

        Attachment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                key = 2;
                req_code=10;
                req_gallery_code = 11;
                document_code = 101;
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });

        Attachment3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                req_code=15;
                req_gallery_code = 16;
                key = 3;
                document_code = 102;
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });

        Attachment4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                req_code=20;
                req_gallery_code = 21;
                key = 4;
                document_code = 103;
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });
        // getDocFile ties slot 5 to the joining letter, slot 6 to the e-signature and slot 7 to
        // the back of the Adhaar card.
        Attachment5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                req_code=25;
                req_gallery_code = 26;
                key = 5;
                document_code = 104;
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });
        Attachment6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                req_code=30;
                req_gallery_code = 31;
                key = 6;
                document_code = 105;
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });
        Attachment7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {
                req_code=35;
                req_gallery_code = 36;
                key = 7;
                document_code = 106;
                PopupMenu popup = new PopupMenu(getApplicationContext(), v);
                popup.setOnMenuItemClickListener(AttachmentActivity.this);
                popup.inflate(R.menu.option_menu);
                popup.show();
            }
        });
    }

    /**
     * Fetches the stored document list for the login and shows or hides each slot's picker from
     * the reply. Nothing is sent if the network is down or the argument is null; each case shows
     * its own message instead.
     */
    private void getDocFile(String email)
    {
        if (Utilities.isNetworkAvailable(this)) {
            if (email != null) {
                // The dialog stays up until one of the callbacks below hides it.
                ProgressDialogScreen.showProgressDialog(this);
                final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // BODY level logs complete request and response bodies.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Allows up to 60 seconds each for connecting, reading and writing before the call
                // fails into onFailure.
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(logging).build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("api.base.url", "http://app.backend.example/api/"))
                        .client(httpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                final APIService service = retrofit.create(APIService.class);
                // The request is keyed by the login field rather than by the email argument.
                Call<RootLoginModel> call = service.getDocList(login);
                // enqueue runs the call in the background; Retrofit on Android delivers the
                // callbacks on the main thread, so they can update views directly.
                call.enqueue(new Callback<RootLoginModel>() {
                    @Override
                    public void onResponse(Call<RootLoginModel> call, Response<RootLoginModel> response) {
                        // Hiding the dialog first means it is removed on every response outcome,
                        // not only on success.
                        ProgressDialogScreen.hideProgressDialog();
                        if (response != null) {
                            if (response.body() != null && response.body().getJson_data() != null) {
                                ProfileModel profileModel = response.body().getJson_data();
                                // The status comparison ignores case, so "true" and "TRUE" both
                                // count as success; any other value shows the server's message.
                                if (profileModel.getStatus().equalsIgnoreCase("TRUE")) {
                                    documentModel=profileModel.getDocument_list();

                                    doc_dp=documentModel.getDp();
                                     doc_pan=documentModel.getPan();
                                     doc_adhaar=documentModel.getAdhaar();
                                     doc_passbook=documentModel.getBankfile();
                                    doc_adhar_back=documentModel.getAdhaar_bk();
                                     doc_joining=documentModel.getJoiningfile();
                                     doc_esignature=documentModel.getSignaturefile();
                                     // An empty filename keeps the slot's picker visible for
                                     // upload; a stored file hides the picker and shows its name,
                                     // so a pan filename of a.jpg makes Attach2 read "PanCard :
                                     // a.jpg".
                                     if (doc_dp.getFilename().equals("")){
                                         Attachment1.setVisibility(View.VISIBLE);
                                     }else{
                                         Attachment1.setVisibility(View.GONE);
                                         Attach1.setText("Display Profile : " +doc_dp.getFilename());
                                     }
                                    if (doc_pan.getFilename().equals("")){
                                        Attachment2.setVisibility(View.VISIBLE);
                                    }else{
                                        Attachment2.setVisibility(View.GONE);
                                        Attach2.setText("PanCard : " +doc_pan.getFilename());
                                    }
                                    if (doc_adhaar.getFilename().equals("")){
                                        Attachment3.setVisibility(View.VISIBLE);
                                    }else{
                                        Attachment3.setVisibility(View.GONE);
                                        Attach3.setText("Adhaar Card Front  : " +doc_adhaar.getFilename());
                                    }
                                    if (doc_passbook.getFilename().equals("")){
                                        Attachment4.setVisibility(View.VISIBLE);
                                    }else{
                                        Attachment4.setVisibility(View.GONE);
                                        Attach4.setText("Bank Passbook : " +doc_passbook.getFilename());
                                    }
                                    // The Adhaar back is checked before the joining letter and
                                    // signature but is shown in slot 7, while those two use slots
                                    // 5 and 6.
                                    if (doc_adhar_back.getFilename().equals("")){
                                        Attachment7.setVisibility(View.VISIBLE);
                                    }else{
                                        Attachment7.setVisibility(View.GONE);
                                        Attach7.setText("Adhaar Card Back : " +doc_adhar_back.getFilename());
                                    }
                                    if (doc_joining.getFilename().equals("")){
                                        Attachment5.setVisibility(View.VISIBLE);
                                    }else{
                                        Attachment5.setVisibility(View.GONE);
                                        Attach5.setText("Joining Letter : " +doc_joining.getFilename());
                                    }
                                    if (doc_esignature.getFilename().equals("")){
                                        Attachment6.setVisibility(View.VISIBLE);
                                    }else{
                                        Attachment6.setVisibility(View.GONE);
                                        Attach6.setText("E-Signature : " +doc_esignature.getFilename());
                                    }



                                } else {
                                    Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, profileModel.getMessage());
                                }
                            } else {
                                // Reached when the body or its json_data is missing.
                                Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "No Data Found");

                            }
                        } else {
                            Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "Server error");
                        }
                    }

                    @Override
                    public void onFailure(Call<RootLoginModel> call, Throwable t) {
                        ProgressDialogScreen.hideProgressDialog();
                        // Network errors and timeouts end here; the progress dialog is hidden
                        // first so the screen is usable again.
                        Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "Please try again");
                        System.out.println("DJJJJJJJJJJJJJJDDDDDDDDDDDD" + t.getMessage());
                    }
                });
            } else {
                Utilities.showMessage(coordinatorLayout, this, "Server Error");
            }
        } else {
            Utilities.showMessage(coordinatorLayout, this, "Network is not available");
        }
    }

    /**
     * Handles answers to the storage and camera requests made by
     * checkPermissionREAD_EXTERNAL_STORAGE and showDialog; other codes go to the parent class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check which request we're responding to
        switch (requestCode) {

            case MY_CAMERA_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
            // Also receives the camera answer when it was requested from showDialog, because that
            // dialog always uses this code.
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }


    /**
     * Launches the picker chosen in a slot's popup menu, using the request codes set by that
     * slot's tap.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.gallery: {


                String[] mimeTypes =
                        {"image/*"};
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes[0]);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } else {
                    String mimeTypesStr = "";
                    for (int i = 0; i < mimeTypes.length; i++) {
                        mimeTypesStr += mimeTypes[i] + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }


                // The slot's gallery code tags the result so onActivityResult takes the gallery
                // branch.
                startActivityForResult(intent, req_gallery_code);
                break;

            }

            case R.id.document:
                // Lists hidden files too; the chosen path comes back as the result_file_path extra
                // under the slot's document_code.
                new MaterialFilePicker()
                        .withActivity(this)
                        .withRequestCode(document_code)
                        .withHiddenFiles(true)
                        .start();
                break;
        }
        // Returning false tells the menu the click was not consumed.
        return false;
    }

    /**
     * Turns a picker result into Base64 text and stores it under key in selectFile, updating the
     * slot's label on the way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the slot's current selectFile entry as
        // it was.
        if (resultCode == RESULT_OK) {

            // The request code is compared against the camera, then gallery, then file-picker
            // field of the last tapped slot.
            if (requestCode == req_code) {
                // Scans the top of external storage for a file with exactly this name; when none
                // matches, imageFile stays the directory itself.
                imageFile = new File(Environment.getExternalStorageDirectory()
                        .toString());

                for (File temp : imageFile.listFiles()) {

                    if (temp.getName().equals("DSC_1140.jpg")) {
                        imageFile = temp;
                        break;
                    }
                }

                try {
                    // Code 5 converts into base64bitp, which the map update below reads; codes 10
                    // to 35 convert into base64bitp_logo instead.
                    if (requestCode == 5) {
                        text_sig.setText("Image selected succesfully ");

                        // Resetting req_code to 0 stops a repeated result from matching this
                        // branch until a slot is tapped again.
                        req_code = 0;
                        base64bitp = Utilities.convertFileToByteArray(imageFile);

                    }
                    if (requestCode == 10) {
                        text_logo.setText("Image selected succesfully");
                        req_code = 0;
                        base64bitp_logo = Utilities.convertFileToByteArray(imageFile);
                    }   if (requestCode == 15) {
                        text_logo.setText("Image selected succesfully");
                        req_code = 0;
                        base64bitp_logo = Utilities.convertFileToByteArray(imageFile);
                    }   if (requestCode == 20) {
                        text_logo.setText("Image selected succesfully");
                        req_code = 0;
                        base64bitp_logo = Utilities.convertFileToByteArray(imageFile);
                    }   if (requestCode == 25) {
                        text_logo.setText("Image selected succesfully");
                        req_code = 0;
                        base64bitp_logo = Utilities.convertFileToByteArray(imageFile);
                    }
                    if (requestCode == 30) {
                    text_logo.setText("Image selected succesfully");
                    req_code = 0;
                    base64bitp_logo = Utilities.convertFileToByteArray(imageFile);
                }   if (requestCode == 35) {
                    text_logo.setText("Image selected succesfully");
                    req_code = 0;
                    base64bitp_logo = Utilities.convertFileToByteArray(imageFile);
                }

                    // The file is deleted after it has been read; any exception in this block is
                    // only printed.
                    imageFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(getApplicationContext(), "File Selected", Toast.LENGTH_SHORT)
                        .show();
                // Stores the text under the current key, or shows a message when base64bitp is
                // null or empty.
                if (base64bitp != null && base64bitp.length() > 0) {
                    selectFile.put(key, base64bitp);
                } else {
                    Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "Please selected image");
                }
            }
            //on gallery
            else if (requestCode == req_gallery_code) {
                // Cleared so that if the lookups below fail, the final map update finds nothing
                // and keeps the slot's old entry.
                base64bitp = null;

                Uri returnUri = data.getData();
                Cursor returnCursor = getContentResolver().query(returnUri, null, null, null, null);

                if (returnCursor != null && returnCursor.moveToFirst()) {
                    // Column 0 of the returned row is read as an ID whose MediaStore number
                    // follows the last colon; for example "image:42" gives "42", and a value with
                    // no colon is used whole.
                    String wholeID = returnCursor.getString(0);
                    returnCursor.close();
                    String id = wholeID.substring(wholeID.lastIndexOf(":") + 1);
                    // Looks the number up among external images to get its display name, size and
                    // filesystem path.
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null, MediaStore.Images.Media._ID + " = ? ", new String[]{id}, null);

                    if (imageCursor != null && imageCursor.moveToFirst()) {
                        int nameIndex = imageCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        int sizeIndex = imageCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                        String fullPath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String name = imageCursor.getString(nameIndex);
                        String size = imageCursor.getString(sizeIndex);
                        // The cursor is closed once its three values have been read, before the
                        // file is decoded.
                        imageCursor.close();
                        File imageFile = new File(fullPath);


                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes the whole file as a full-colour bitmap; try-with-resources
                        // closes the stream even when decoding throws.
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        try (FileInputStream stream = new FileInputStream(imageFile)) {
                            thumbnail = BitmapFactory.decodeStream(stream, null, options);
                        } catch (IOException e) {
                            e.printStackTrace();
                            thumbnail = null;
                        }
                        // Returning here skips the map update at the end, so the slot keeps its
                        // previous entry.
                        if (thumbnail == null) {
                            Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "please select the file");
                            return;
                        }

                        // Each block resets req_gallery_code to 0 after labelling, so at most one
                        // of these blocks runs; for slot 2, code 11 updates Attach2 and the later
                        // tests for 16 to 36 all fail.
                        if (req_gallery_code == 6) {
                            if (size != null || name != null)
                                Attach1.setText("file_name:" + name);

                            req_gallery_code = 0;
                            base64bitp = Utilities.getBase64Image(thumbnail);

                        }
                        if (req_gallery_code == 11) {

                            if (req_gallery_code == 11) {
                                Attach2.setText("file_name:" + name);
                            }

                            req_gallery_code = 0;
                            base64bitp_logo = Utilities.getBase64Image(thumbnail);

                        }
                        if (req_gallery_code == 16) {

                            if (req_gallery_code == 16) {
                                Attach3.setText("file_name:" + name);
                            }

                            req_gallery_code = 0;
                            base64bitp_logo = Utilities.getBase64Image(thumbnail);

                        }
                        if (req_gallery_code == 21) {

                            if (req_gallery_code == 21) {
                                Attach4.setText("file_name:" + name);
                            }

                            req_gallery_code = 0;
                            base64bitp_logo = Utilities.getBase64Image(thumbnail);

                        }

                        if (req_gallery_code == 26) {

                            if (req_gallery_code == 26) {
                                Attach5.setText("file_name:" + name);
                            }

                            req_gallery_code = 0;
                            base64bitp_logo = Utilities.getBase64Image(thumbnail);

                        }
                        if (req_gallery_code == 31) {

                            if (req_gallery_code == 31) {
                                Attach6.setText("file_name:" + name);
                            }

                            req_gallery_code = 0;
                            base64bitp_logo = Utilities.getBase64Image(thumbnail);

                        }
                        if (req_gallery_code == 36) {

                            if (req_gallery_code == 36) {
                                Attach7.setText("file_name:" + name);
                            }

                            req_gallery_code = 0;
                            base64bitp_logo = Utilities.getBase64Image(thumbnail);

                        }
                        // The stored value is the decoded bitmap re-encoded by
                        // Utilities.getBase64Image, not the raw bytes of the file.
                        base64bitp = Utilities.getBase64Image(thumbnail);
                        Toast.makeText(getApplicationContext(), "File Selected", Toast.LENGTH_SHORT)
                                .show();
                        if (size != null || name != null) {
                            if (req_gallery_code == 6) {
                                text_sig.setText("File size:" + size + "/nfile_name:" + name);
                            }
                            if (req_gallery_code == 11) {
                                text_logo.setText("File size:" + size + "/nfile_name:" + name);
                            }
                            if (req_gallery_code == 16) {
                                text_logo.setText("File size:" + size + "/nfile_name:" + name);
                            }
                            if (req_gallery_code == 21) {
                                text_logo.setText("File size:" + size + "/nfile_name:" + name);
                            }
                            if (req_gallery_code == 26) {
                                text_logo.setText("File size:" + size + "/nfile_name:" + name);
                            }
                            if (req_gallery_code == 31) {
                                text_logo.setText("File size:" + size + "/nfile_name:" + name);
                            }
                            if (req_gallery_code == 36) {
                                text_logo.setText("File size:" + size + "/nfile_name:" + name);
                            }
                        }
                    } else {
                        // The cursor is closed even when it returned no row.
                        if (imageCursor != null) {
                            imageCursor.close();
                        }
                        Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "please select the file");
                    }
                } else {
                    Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "please select the file");
                }
            }
            //on document
            else if (requestCode == document_code) {

                // The file picker returns the chosen file's full path in this extra.
                String filepath = data.getStringExtra("result_file_path");
                // The name is whatever follows the last slash, so "/sdcard/docs/pan.pdf" gives
                // "pan.pdf".
                String fileName = filepath.substring(filepath.lastIndexOf("/") + 1);

                base64bitp = Utilities.convertFileToByteArray(new File(filepath));
                // Unlike the gallery branch, document_code is not reset, so the label for the slot
                // that launched the picker is updated.
                if (document_code == 100) {
                    Attach1.setText("file_name:" + fileName);
                }
                if (document_code == 101) {
                    Attach2.setText("file_name:" + fileName);
                }
                if (document_code == 102) {
                    Attach3.setText("file_name:" + fileName);
                }
                if (document_code == 103) {
                    Attach4.setText("file_name:" + fileName);
                }
                if (document_code == 104) {
                    Attach5.setText("file_name:" + fileName);
                }
                if (document_code == 105) {
                    Attach6.setText("file_name:" + fileName);
                }
                if (document_code == 106) {
                    Attach7.setText("file_name:" + fileName);
                }


            }
            // Runs after every branch; a null or empty payload leaves the slot's previous entry,
            // "0" if it was never picked, in place.
            if (base64bitp != null && base64bitp.length() > 0) {
                selectFile.put(key, base64bitp);
            }
        }
    }

    /**
     * Checks storage before camera and returns false at the first one missing, so the camera is
     * asked for only on a later call once storage is granted. The context is cast to Activity, so
     * it must be called with one. Below Marshmallow permissions are granted at install time and it
     * returns true at once.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When the user has already refused once, a dialog explains the need before asking
                // again; otherwise the system prompt is shown directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    showDialog("Camera", context, Manifest.permission.CAMERA);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                }
                return false;
            }
            return true;
        } else {

            return true;
        }
    }

    /**
     * Shows a cancelable dialog that requests the given permission when Yes is pressed, always
     * under the storage request code. Dismissing it requests nothing.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Uploads the seven slot values for the login and, on a TRUE status, moves on to the signed-in
     * screen. Like getDocFile it sends nothing when the network is down or the email is null.
     */
    public void Updateprofile(String email, String[] data) {
        if (Utilities.isNetworkAvailable(this)) {
            if (email != null) {
                ProgressDialogScreen.showProgressDialog(this);
                final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // HEADERS level logs only headers, so the Base64 payloads are not written to the
                // log.
                logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(logging).build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("api.base.url", "http://app.backend.example/api/"))
                        .client(httpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                final APIService service = retrofit.create(APIService.class);
                // Arguments follow slot order 1, 2, 3, 4, 7, 5, 6, the same order in which
                // getDocFile reads the documents: profile, pan, Adhaar front, bank file, Adhaar
                // back, joining letter, signature.
                Call<RootLoginModel> call = service.getUploadDocs(login,data[0],data[1],data[2],data[3],data[6],data[4],data[5]);
                call.enqueue(new Callback<RootLoginModel>() {
                    @Override
                    public void onResponse(Call<RootLoginModel> call, Response<RootLoginModel> response) {
                        ProgressDialogScreen.hideProgressDialog();
                        if (response != null) {
                            if (response.body() != null && response.body().getJson_data() != null) {
                                ProfileModel profileModel = response.body().getJson_data();
                                if (profileModel.getStatus().equalsIgnoreCase("TRUE")) {
                                    Toast.makeText(AttachmentActivity.this,"Upload Successful",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(AttachmentActivity.this, SignedIn.class);
                                    startActivity(intent);
                                    // finish() removes this screen so Back from SignedIn does not
                                    // return to it.
                                    finish();
                                } else {
                                    // A non-TRUE status keeps the user here with the server's
                                    // message, leaving selectFile intact for another try.
                                    Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, profileModel.getMessage());
                                }
                            } else {
                                Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "No Data Found");
                            }
                        } else {
                            Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "Server error");
                        }
                    }

                    @Override
                    public void onFailure(Call<RootLoginModel> call, Throwable t) {
                        ProgressDialogScreen.hideProgressDialog();
                        // Failures keep the screen open so the user can press update again with
                        // the same selections.
                        Utilities.showMessage(coordinatorLayout, AttachmentActivity.this, "Please try again");
                        System.out.println("DJJJJJJJJJJJJJJDDDDDDDDDDDD" + t.getMessage());

                    }
                });
            } else {
                Utilities.showMessage(coordinatorLayout, this, "Server Error");
            }
        } else {
            Utilities.showMessage(coordinatorLayout, this, "Network is not available");
        }
    }
}
