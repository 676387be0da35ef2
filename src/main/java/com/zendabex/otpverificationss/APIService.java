/*
 * Declares the Retrofit calls to the backend's two form-encoded POST endpoints, each answered as a
 * RootLoginModel. The paths are relative, so the base URL given to the Retrofit builder decides
 * which server they reach.
 */
package com.zendabex.otpverificationss;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    @FormUrlEncoded
    @POST("document_list")
    Call<RootLoginModel> getDocList(@Field("login") String login);

    /**
     * Each document goes as Base64 text in its own field, and the tests expect an empty slot to be
     * sent as 0.
     */
    @FormUrlEncoded
    @POST("upload_documents")
    Call<RootLoginModel> getUploadDocs(@Field("login") String login, @Field("dp") String dp,
                                       @Field("pan") String pan, @Field("adhaar") String adhaar,
                                       @Field("bankfile") String bankfile, @Field("adhaar_bk") String adhaar_bk,
                                       @Field("joiningfile") String joiningfile,
                                       @Field("signaturefile") String signaturefile);
}
