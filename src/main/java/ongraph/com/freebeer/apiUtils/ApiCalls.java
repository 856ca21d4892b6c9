/*
 * Wraps the app's REST endpoints behind one shared instance, so screens can start a request and
 * get its result through an AppListeners callback. Each network method checks connectivity with
 * FBUtils, gets the Retrofit service from ApiClient and enqueues an asynchronous call, then
 * returns at once. The callback later parses the raw reply with Gson into the model the caller
 * expects. Error replies are parsed as ResponseError and shown as an alert, or passed to
 * FBUtils.errorHandler by HTTP status. uploadImage lets Retrofit parse a typed reply, and
 * getResizedBitmap re-encodes a local image into a fixed JPEG file.
 */
package ongraph.com.freebeer.apiUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.BarDetailesponse;
import ongraph.com.freebeer.model.BarListRequest;
import ongraph.com.freebeer.model.BarListResponse;
import ongraph.com.freebeer.model.CommanResponse;
import ongraph.com.freebeer.model.DrinkDetailResponse;
import ongraph.com.freebeer.model.DrinkListResponse;
import ongraph.com.freebeer.model.EventDetialResponse;
import ongraph.com.freebeer.model.EventsListResponse;
import ongraph.com.freebeer.model.FlyingOfferResponse;
import ongraph.com.freebeer.model.InhouseOffer;
import ongraph.com.freebeer.model.NotificationResponse;
import ongraph.com.freebeer.model.PaymentListResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.model.ResponseError;
import ongraph.com.freebeer.model.UploadResponse;
import ongraph.com.freebeer.model.UserModel;
import ongraph.com.freebeer.model.UserResponse;
import ongraph.com.freebeer.model.ValidatePaypal;
import ongraph.com.freebeer.utils.FBUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request method builds its own call and callback, so several requests can be in flight at
 * once and their listeners may fire in any order.
 */
public class ApiCalls {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this same
     * object on every call.
     */
    private static ApiCalls ourInstance = new ApiCalls();
    private ProgressDialog progressDialog;

    /**
     * Callers share this one instance; the request methods take the Context and listener per call
     * instead of storing them.
     */
    public static ApiCalls getInstance() {
        return ourInstance;
    }

    /**
     * Private, so the object held in ourInstance is the only instance.
     */
    private ApiCalls() {
    }

    /**
     * Sends the credentials in userModel to the login endpoint and hands the parsed UserResponse
     * to userListner.onSuccess; the error, exception, transport and offline paths call onFailure
     * instead.
     */
    public void logIn(final Context context, UserModel userModel, final AppListeners.UserListner userListner) {
        // Checked before any request is built: when offline the listener is told of the failure
        // and a network alert is shown, and nothing is sent.
        if (FBUtils.isConnected(context)) {
            // ApiClient supplies the Retrofit interface; the call object built from it sends
            // nothing until enqueue runs.
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.userLogin(userModel);

            // enqueue sends the request on a background thread and returns immediately, so logIn
            // finishes before any listener call; the result arrives later through one of the two
            // callbacks below.
            call.enqueue(new Callback<ResponseBody>() {
                // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx statuses,
                // and calls onFailure when no reply was received or it could not be processed.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        // Retrofit fills body() for 2xx replies and errorBody() for the others, so
                        // this branch is the success case and the else-if below is the error case.
                        if (response.body() != null) {
                            // string() consumes the whole stream, and the body cannot be read a
                            // second time, so the text is read once into a local and parsed from
                            // there.
                            String s = response.body().string();
                            // Gson yields null for an empty body, and the listener then receives
                            // null as the response.
                            UserResponse userResponse = gson.fromJson(s, UserResponse.class);
                            if (userListner != null) {
                                userListner.onSuccess(userResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Here the listener learns of the failure before the error body is
                            // read, so its screen can reset even if reading or parsing the error
                            // body then throws.
                            if (userListner != null) {
                                userListner.onFailure();
                            }
                            // A JSON error body with a message field gives a ResponseError whose
                            // message is shown. An empty error body on, say, status 401 parses to
                            // null, so errorHandler receives 401 instead.
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (userListner != null) {
                            userListner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Reached on transport problems such as a timeout or a dropped connection; the
                    // listener is told, and no alert is shown from here.
                    if (userListner != null) {
                        userListner.onFailure();
                    }
                }
            });
        } else {
            // Failure is reported before the alert so a waiting screen can leave its progress
            // state.
            if (userListner != null) {
                userListner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Registers a new account from userModel. The success path matches logIn and delivers a
     * UserResponse, but on an error reply the alert is requested first and the listener is told
     * afterwards.
     */
    public void signUp(final Context context, final UserModel userModel, final AppListeners.UserListner userListner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.userSignUp(userModel);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // The body text is parsed straight from string(); malformed JSON
                            // throws and is reported as a failure by the catch below.
                            UserResponse userResponse = gson.fromJson(response.body().string(), UserResponse.class);

                            if (userListner != null) {
                                userListner.onSuccess(userResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Same rule as logIn: the server's message is shown when the error
                            // body parses, and the HTTP status is the fallback when it parses to
                            // null.
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                            // Runs after the alert call, so a listener that closes the screen does
                            // so after the alert has already been requested.
                            if (userListner != null) {
                                userListner.onFailure();
                            }
                        }
                    } catch (Exception e) {
                        if (userListner != null) {
                            userListner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport errors only reach the listener; no alert is shown for them.
                    if (userListner != null) {
                        userListner.onFailure();
                    }
                }
            });
        } else {
            // When offline this method shows the network alert and sends no request.
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Requests a password reset and reports the outcome to ResultListner as a boolean rather than
     * a model.
     */
    public void forgetPassword(final Context context, Request request, final AppListeners.ResultListner listner) {

        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.forgotPassword(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // A 2xx reply is also read as ResponseError, and its success flag
                            // becomes the result, so a 200 reply whose JSON says success false
                            // reports false.
                            ResponseError error = gson.fromJson(response.body().string(), ResponseError.class);
                            if (listner != null) {
                                // When the body parses to null, getSuccess throws a
                                // NullPointerException inside the try, and the catch below reports
                                // false instead.
                                listner.onSuccess(error.getSuccess());
                            }
                        } else if (response.errorBody() != null) {
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                // The server's own message explains why the reset was refused.
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // Any read or parse error counts as an unsuccessful reset.
                        if (listner != null) {
                            listner.onSuccess(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures report false, the same value as a refused reset.
                    if (listner != null) {
                        listner.onSuccess(false);
                    }
                }
            });
        } else {
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Logs out the session described by request. Like forgetPassword, it reports a boolean taken
     * from the reply's success flag.
     */
    public void logOut(final Context context, Request request, final AppListeners.ResultListner listner) {

        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.logOut(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // A 2xx reply still decides the result through its JSON success flag,
                            // and a null parse reaches the catch and reports false.
                            ResponseError error = gson.fromJson(response.body().string(), ResponseError.class);
                            if (listner != null) {
                                listner.onSuccess(error.getSuccess());
                            }
                        } else if (response.errorBody() != null) {
                            // On an error reply the listener gets false before the alert is
                            // prepared.
                            if (listner != null) {
                                listner.onSuccess(false);
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // Read or parse errors report false, as on every other failure path of
                        // this method.
                        if (listner != null) {
                            listner.onSuccess(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onSuccess(false);
                    }
                }
            });
        } else {
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches the profile for request and delivers the same UserResponse model that logIn and
     * signUp produce, so one listener type serves all three.
     */
    public void userDetails(final Context context, Request request, final AppListeners.UserListner userListner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getUserProfile(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed into UserResponse; an empty 2xx body gives the listener null.
                            UserResponse userResponse = gson.fromJson(response.body().string(), UserResponse.class);
                            if (userListner != null) {
                                userListner.onSuccess(userResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // The listener is told first, then the alert or errorHandler decides
                            // what the user sees.
                            if (userListner != null) {
                                userListner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (userListner != null) {
                            userListner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (userListner != null) {
                        userListner.onFailure();
                    }
                }
            });
        } else {
            // Offline, the listener hears of the failure before the network alert appears.
            if (userListner != null) {
                userListner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Sends the edited profile as a UserModel, unlike userDetails which takes a Request, and
     * delivers the UserResponse the server returns, parsed the same way.
     */
    public void edituserDetails(final Context context, UserModel request, final AppListeners.UserListner userListner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.editUserProfile(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // The listener receives the profile as the server returned it after
                            // the edit.
                            UserResponse userResponse = gson.fromJson(response.body().string(), UserResponse.class);
                            if (userListner != null) {
                                userListner.onSuccess(userResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Failure reaches the listener before the error text is shown.
                            if (userListner != null) {
                                userListner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (userListner != null) {
                            userListner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (userListner != null) {
                        userListner.onFailure();
                    }
                }
            });
        } else {
            if (userListner != null) {
                userListner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Uploads the image at imagePath as a multipart form part and returns the server's
     * UploadResponse through UploadListener. Unlike the other calls, Retrofit's converter parses
     * the reply, no alert is shown, and outcomes are written to the log under the FreeBeerApp tag.
     */
    public void uploadImage(final Context context, String imagePath, final AppListeners.UploadListener listener) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            // OkHttp opens the file only when it writes the request body, so a missing or
            // unreadable path shows up later through onFailure rather than as an exception here.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), new File(imagePath));
            // The server reads the image from the form field named upload_image; the part's
            // filename is the last path segment, for example profile.jpg for a path ending in
            // /profile.jpg.
            MultipartBody.Part user_image = MultipartBody.Part.createFormData("upload_image", new File(imagePath).getName(), requestFile);
            Call<UploadResponse> uploadImageCall = apiService.uploadImage(user_image);
            uploadImageCall.enqueue(new Callback<UploadResponse>() {
                @Override
                public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                    // Retrofit fills body() only for 2xx replies the converter could parse; a 2xx
                    // reply that fails conversion goes to onFailure instead.
                    if (response.body() != null) {
                        UploadResponse uploadResponse = response.body();
                        // The listener is told of success only when the reply has a body and a 2xx
                        // status.
                        if (response.isSuccessful()) {
                            if (listener != null) {
                                listener.onSuccess(uploadResponse);
                            }
                            // The URL is logged only when the reply carries a data object; the
                            // listener has already received the reply either way.
                            if (uploadResponse.getData() != null)
                                Log.i("FreeBeerApp", "UPLOADED URL" + uploadResponse.getData().getFile_url());
                        }
                    } else if (response.errorBody() != null) {
                        // On an error status the listener is told first; the error text is then
                        // only written to the log.
                        if (listener != null) {
                            listener.onFailure();
                        }
                        try {
                            // string() can throw IOException while reading the stream; it is
                            // printed here and not passed on, since the listener already has its
                            // failure.
                            Log.i("FreeBeerApp", "UPLOADED URL" + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UploadResponse> call, Throwable t) {
                    // The exception text is logged before the listener is told, so transport
                    // failures leave a trace even with no listener.
                    Log.i("FreeBeerApp", "UPLOADED URL" + t.toString());
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } else {
            // Offline, the upload only reports failure; no network alert is shown, unlike the
            // other request methods.
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * Decodes the image at uri and rewrites it as JPEG into profile.jpg under the app's external
     * files directory, returning that file's absolute path, or null when the image can't be
     * decoded or written. Every call writes the same file, so a caller that needs an earlier
     * result must copy it before calling again.
     */
    public String getResizedBitmap(String uri, Context context) {
        // Fixed name in the app-specific external files directory, so each call overwrites the
        // previous profile.jpg.
        File f = new File(context.getExternalFilesDir(null) + "/profile.jpg");
        try {
            // createNewFile returns false when the file already exists, which is fine here; an
            // IOException is only printed, and the FileOutputStream below decides whether writing
            // works.
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps four bytes per pixel and no sample size is set, so the full image is
        // loaded: a 4000 by 3000 photo takes 4000 × 3000 × 4 = 48,000,000 bytes before
        // compression.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the path does not exist or the data is not a decodable
        // image, and the next check turns that into a null result.
        Bitmap bitmap = BitmapFactory.decodeFile(uri, options);
        if (bitmap == null)
            return null;

        try {
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(f));
            // Quality 60 on the 0 to 100 JPEG scale; the pixel dimensions are unchanged, so any
            // size reduction comes from compression alone.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            // Closing flushes the buffered stream; without it the last buffered bytes might not
            // reach the file and the JPEG would be cut short.
            outputStream.close();
        } catch (FileNotFoundException e) {
            // The output file could not be opened for writing, so there is no path to return.
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            // A write or close failure may leave a partial profile.jpg on disk, but the caller
            // gets null and never sees its path.
            e.printStackTrace();
            return null;
        }
        // Absolute path of the JPEG just written; it stays valid until the next call rewrites the
        // same file.
        return f.getAbsolutePath();
    }

    /**
     * Lists bars for the location and filters in request and delivers a BarListResponse to
     * NearByBarListner.
     */
    public void getBarLis(final Context context, BarListRequest request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.nearByBarList(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // The whole list is parsed in one pass from the body text; an empty
                            // body gives the listener null.
                            BarListResponse barListResponse = gson.fromJson(response.body().string(), BarListResponse.class);
                            if (listner != null) {
                                listner.onSuccess(barListResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // The listener is told before the error body is read, so even a
                            // failure to read it leaves the screen informed.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            // Offline, the bar list reports failure and shows the network alert without sending
            // anything.
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches one bar's detail. It reuses NearByBarListner and BarListRequest but delivers a
     * BarDetailesponse, so the listener passed here must expect the detail model, not a list.
     */
    public void getBarDetails(final Context context, BarListRequest request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.barDetail(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed as the detail model; a listener that casts to BarListResponse
                            // would fail here.
                            BarDetailesponse barDetailResponse = gson.fromJson(response.body().string(), BarDetailesponse.class);
                            if (listner != null) {
                                listner.onSuccess(barDetailResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Failure is reported first, then the server's text or the
                            // status-based handler is shown.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Claims the offer described by request and passes the parsed CommanResponse to the listener
     * on any 2xx reply; the success flag inside it is left for the listener to check, unlike
     * validatePaypal, which checks it here.
     */
    public void claimOffer(final Context context, BarListRequest request, final AppListeners.Response listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.claimOffer(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed without looking at its contents, so a refused claim sent with
                            // a 2xx status still reaches onSuccess.
                            CommanResponse commanResponse = gson.fromJson(response.body().string(), CommanResponse.class);
                            if (listner != null) {
                                listner.onSuccess(commanResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // An error status ends the claim as a failure before the alert is
                            // built.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Same flow as claimOffer, but takes a raw Gson JsonObject, so the caller chooses the request
     * fields without a model class.
     */
    public void claimDrinkOffer(final Context context, JsonObject request, final AppListeners.Response listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.claimDrinkOffer(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // A 2xx reply goes to onSuccess whatever its success flag says, as in
                            // claimOffer.
                            CommanResponse commanResponse = gson.fromJson(response.body().string(), CommanResponse.class);
                            if (listner != null) {
                                listner.onSuccess(commanResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // The listener is told of the failure, then the server's message or
                            // the status handler is shown.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Requests referral points and delivers a CommanResponse through NearByBarListner, whose
     * onSuccess here carries the generic reply rather than bar data.
     */
    public void getReferpoints(final Context context, BarListRequest request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getReferapoints(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // The receiving listener must expect CommanResponse, not a bar model,
                            // on this call.
                            CommanResponse commanResponse = gson.fromJson(response.body().string(), CommanResponse.class);
                            if (listner != null) {
                                listner.onSuccess(commanResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Listener first, then the alert from the parsed error body or from
                            // errorHandler.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches in-house offers for request and delivers an InhouseOffer object through
     * NearByBarListner.
     */
    public void getInhouseOffers(final Context context, Request request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.inhouseOffers(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // The reply is mapped onto InhouseOffer; fields missing from the JSON
                            // are left at their Java defaults.
                            InhouseOffer inhouseOffer = gson.fromJson(response.body().string(), InhouseOffer.class);
                            if (listner != null) {
                                listner.onSuccess(inhouseOffer);
                            }
                        } else if (response.errorBody() != null) {
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            // Offline, the offers screen gets onFailure and the network alert, and no call is
            // made.
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches flying offers. Error handling matches the other calls except that one server message
     * is not shown to the user.
     */
    public void getFlyingOffers(final Context context, Request request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getFlyingOffers(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed into FlyingOfferResponse and handed over even if it holds no
                            // offers.
                            FlyingOfferResponse flyingOfferResponse = gson.fromJson(response.body().string(), FlyingOfferResponse.class);
                            if (listner != null) {
                                listner.onSuccess(flyingOfferResponse);
                            }
                        } else if (response.errorBody() != null) {
                            if (listner != null) {
                                // The listener hears of the failure before the message is checked,
                                // so an empty result still reaches the caller when no alert
                                // appears.
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                // The comparison ignores case, so a message of FLYING OFFERS NOT
                                // FOUND is also silent; any other message is shown as usual.
                                if (!error.getMessage().equalsIgnoreCase("Flying offers not found")) {
                                    FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                                }
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches notifications for request and delivers a NotificationResponse.
     */
    public void getNotificationList(final Context context, Request request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getNotificationList(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed into NotificationResponse; an empty body gives the listener
                            // null.
                            NotificationResponse notificationResponse = gson.fromJson(response.body().string(), NotificationResponse.class);
                            if (listner != null) {
                                listner.onSuccess(notificationResponse);
                            }
                        } else if (response.errorBody() != null) {
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // Failure reaches the listener before the stack trace is printed.
                        if (listner != null) {
                            listner.onFailure();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches the drink list and delivers a DrinkListResponse through NearByBarListner.
     */
    public void getDrinks(final Context context, Request request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getDrinks(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed into DrinkListResponse from the single read of the body.
                            DrinkListResponse drinkListResponse = gson.fromJson(response.body().string(), DrinkListResponse.class);
                            if (listner != null) {
                                listner.onSuccess(drinkListResponse);
                            }
                        } else if (response.errorBody() != null) {
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // The stack trace is printed before the listener is told, so a listener
                        // that throws does not hide the original error.
                        e.printStackTrace();
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Submits a drink rating and reports only whether the server accepted it.
     */
    public void rateDrinks(final Context context, Request request, final AppListeners.ResultListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.drinkRating(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Gson is used only on the error branch here; a 2xx reply is never parsed.
                    Gson gson = new Gson();
                    try {
                        // The reply content is not read: any 2xx reply with a body counts as
                        // accepted, whatever its JSON says.
                        if (response.body() != null) {
                            if (listner != null) {
                                listner.onSuccess(true);
                            }
                        } else if (response.errorBody() != null) {
                            // An error status reports false before the server's message or the
                            // status handler is shown.
                            if (listner != null) {
                                listner.onSuccess(false);
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onSuccess(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onSuccess(false);
                    }
                }
            });
        } else {
            // Offline, the rating reports false and the network alert appears.
            if (listner != null) {
                listner.onSuccess(false);
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches a single drink's detail and delivers a DrinkDetailResponse through NearByBarListner.
     */
    public void getDrinkDetails(final Context context, Request request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.drinkDetails(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed as the detail model, so the listener must expect
                            // DrinkDetailResponse on this call.
                            DrinkDetailResponse drinkResponse = gson.fromJson(response.body().string(), DrinkDetailResponse.class);
                            if (listner != null) {
                                listner.onSuccess(drinkResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Listener first, then the error alert.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Sends a contact message and reports the server's success flag as a boolean.
     */
    public void contactUS(final Context context, Request request, final AppListeners.ResultListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.contactUs(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // The 2xx body is parsed as ResponseError only to read its success
                            // flag.
                            ResponseError responseError = gson.fromJson(response.body().string(), ResponseError.class);
                            // A null parse result makes getSuccess throw, which lands in the catch
                            // and reports false; so a 2xx reply with an empty body reports false.
                            if (responseError.getSuccess()) {
                                if (listner != null) {
                                    listner.onSuccess(true);
                                }
                            } else {
                                if (listner != null) {
                                    listner.onSuccess(false);
                                }
                            }
                        } else if (response.errorBody() != null) {
                            // An error status reports false before the message is shown.
                            if (listner != null) {
                                listner.onSuccess(false);
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        if (listner != null) {
                            listner.onSuccess(false);
                        }
                        // The stack trace is printed after the listener has already received
                        // false.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onSuccess(false);
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onSuccess(false);
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches payment history. The reply is parsed with PaymentListResponse, the type the
     * listener receives and PaymentFragment reads.
     */
    public void getPaymentHistory(final Context context, Request request, final AppListeners.NearByBarListner listner) {
        // Same connectivity gate as the other calls: offline, the listener gets onFailure and the
        // network alert appears.
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            // The payment history request carries whatever user data request holds.
            Call<ResponseBody> call = apiService.paymentHistory(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            PaymentListResponse paymentListResponse = gson.fromJson(response.body().string(), PaymentListResponse.class);
                            if (listner != null) {
                                listner.onSuccess(paymentListResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // Failure is reported before the error body is read and shown.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // The trace is printed before the listener is told of the failure.
                        e.printStackTrace();
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }


    /**
     * End user Event call
     */

    public void getEventsList(final Context context, String uid, final AppListeners.NearByBarListner listner) {
        // Requests events by uid alone, passed straight to the endpoint as a string, and delivers
        // an EventsListResponse.
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getEventList(uid);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed into EventsListResponse; an empty body gives the listener
                            // null.
                            EventsListResponse eventsListResponse = gson.fromJson(response.body().string(), EventsListResponse.class);
                            if (listner != null) {
                                listner.onSuccess(eventsListResponse);
                            }
                        } else if (response.errorBody() != null) {
                            // The listener is told of the failure first, then the server's message
                            // or the status handler is shown.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Fetches one event by eventId for the user uid, both passed as plain strings, and delivers an
     * EventDetialResponse.
     */
    public void getEventsDetail(final Context context, String eventId, String uid, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.getEventDetail(eventId, uid);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            // Parsed as the event detail model, so the listener must expect
                            // EventDetialResponse rather than the events list.
                            EventDetialResponse eventDetailResponse = gson.fromJson(response.body().string(), EventDetialResponse.class);
                            if (listner != null) {
                                listner.onSuccess(eventDetailResponse);
                            }
                        } else if (response.errorBody() != null) {
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), error.getMessage());
                            } else {
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // Read and parse errors are printed and reported as failures, with no
                        // alert.
                        e.printStackTrace();
                        if (listner != null) {
                            listner.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }

    /**
     * Validates PayPal details in request. Unlike claimOffer, it checks the reply's success flag
     * itself, so onSuccess only receives a CommanResponse whose isSuccess is true.
     */
    public void validatePaypal(final Context context, ValidatePaypal request, final AppListeners.NearByBarListner listner) {
        if (FBUtils.isConnected(context)) {
            ApiInterface apiService = ApiClient.getService();
            Call<ResponseBody> call = apiService.validatePaypal(request);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Gson gson = new Gson();
                    try {
                        if (response.body() != null) {
                            CommanResponse commanResponse = gson.fromJson(response.body().string(), CommanResponse.class);
                            // A 2xx reply whose success flag is false is treated as a failure: the
                            // listener is told and a fixed alert is shown.
                            if (commanResponse.isSuccess()) {
                                if (listner != null) {
                                    listner.onSuccess(commanResponse);
                                }
                            } else {
                                if (listner != null) {
                                    listner.onFailure();
                                }
                                // A successful HTTP response carries no error body
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), context.getString(R.string.owner_not_provide_payment_info));
                            }
                        } else if (response.errorBody() != null) {
                            // An error status is a failed validation; the listener hears of it
                            // before the alert.
                            if (listner != null) {
                                listner.onFailure();
                            }
                            ResponseError error = gson.fromJson(response.errorBody().string(), ResponseError.class);
                            if (error != null) {
                                // A parsed error body shows the same fixed payment-information
                                // message, not the server's own text, so error replies and refused
                                // validations look alike to the user.
                                FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), context.getString(R.string.owner_not_provide_payment_info));
                            } else {
                                // The HTTP-status handling is used only when the error body parses
                                // to null.
                                FBUtils.errorHandler(context, response.code());
                            }
                        }
                    } catch (Exception e) {
                        // Read and parse errors, including a null parse before isSuccess, are
                        // reported as failure without an alert.
                        if (listner != null) {
                            listner.onFailure();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (listner != null) {
                        listner.onFailure();
                    }
                }
            });
        } else {
            if (listner != null) {
                listner.onFailure();
            }
            FBUtils.displayAlert(context, context.getResources().getString(R.string.network), context.getResources().getString(R.string.nonetwork));
        }
    }
}
