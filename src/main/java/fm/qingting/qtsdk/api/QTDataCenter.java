package fm.qingting.qtsdk.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelPrmission;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.Editions;
import fm.qingting.qtsdk.entity.PlayHistory;
import fm.qingting.qtsdk.entity.Podcaster;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.QTOrderEntity;
import fm.qingting.qtsdk.entity.Radio;
import fm.qingting.qtsdk.entity.RadioProgramList;
import fm.qingting.qtsdk.entity.SimpleChannel;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.util.DeviceUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The QingTing open API calls, over HTTP at the host QTSDK.setHost gave. Each request carries the
 * access token (the user's, else the app's), the device id and the user id; answers reach the
 * callback on the main thread.
 */
public class QTDataCenter {

    private static String host = "https://api.open.qingting.fm/";
    private static Api api;
    /** The app's own token (client credentials), used while no user is signed in. */
    private static UserToken appToken;

    interface Api {
        @POST("auth/v7/access")
        Call<ApiResponse<UserToken>> access(@Body Map<String, Object> body);

        @GET("user/v7/info")
        Call<ApiResponse<UserInfo>> userInfo();

        @GET("user/v7/orders")
        Call<ApiResponse<List<QTOrderEntity>>> orders();

        @GET("user/v7/favchannels")
        Call<ApiResponse<List<SimpleChannel>>> favChannels();

        @POST("user/v7/favchannels")
        Call<ApiResponse<Object>> operateFavChannel(@Body Map<String, Object> body);

        @GET("user/v7/playhistory")
        Call<ApiResponse<List<PlayHistory>>> playHistory();

        @POST("user/v7/playhistory")
        Call<ApiResponse<Object>> addPlayRecord(@Body Map<String, Object> body);

        @GET("media/v7/radios")
        Call<ApiResponse<QTListEntity<Radio>>> radios(@Query("page") Integer page, @Query("pageSize") int pageSize);

        @GET("media/v7/radios/{id}")
        Call<ApiResponse<Radio>> radio(@Path("id") int id);

        @GET("media/v7/radios/{id}/programs")
        Call<ApiResponse<RadioProgramList>> radioPrograms(@Path("id") int id);

        @GET("media/v7/radios/{id}/editions")
        Call<ApiResponse<Editions>> radioEditions(@Path("id") int id);

        @GET("media/v7/podcasters/{id}")
        Call<ApiResponse<Podcaster>> podcaster(@Path("id") String id);

        @GET("media/v7/categories")
        Call<ApiResponse<List<Category>>> categories();

        @GET("media/v7/channelondemands")
        Call<ApiResponse<QTListEntity<Channel>>> channels(@Query("category_id") Integer categoryId, @Query("filter") String filter,
                                                         @Query("page") Integer page, @Query("pageSize") int pageSize);

        @GET("media/v7/channelondemands/{id}")
        Call<ApiResponse<Channel>> channel(@Path("id") int id);

        @GET("media/v7/channelondemands/{id}/programs")
        Call<ApiResponse<QTListEntity<ChannelProgram>>> programs(@Path("id") int id, @Query("page") Integer page, @Query("pageSize") int pageSize);

        @GET("media/v7/channelondemands/{id}/permission")
        Call<ApiResponse<ChannelPrmission>> permission(@Path("id") int id);

        @GET("media/v7/channelondemands/{cid}/programs/{pid}/editions")
        Call<ApiResponse<Editions>> programEditions(@Path("cid") int channelId, @Path("pid") int programId, @Query("format") String format);

        @GET("media/v7/search")
        Call<ApiResponse<QTListEntity<SimpleChannel>>> search(@Query("k") String keyword, @Query("fields") String fields,
                                                             @Query("category_id") String categoryId, @Query("page") Integer page);
    }

    /** The base URL, ending in "/". */
    public static synchronized void updateHost(String newHost) {
        host = newHost;
        api = null;
    }

    private static synchronized Api api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = accessToken();
                    if (!TextUtils.isEmpty(token)) builder.header("QT-Access-Token", token);
                    builder.header("QT-Device-Id", DeviceUtils.getDeviceId());
                    String userId = QTUserCenter.getQTUserId();
                    if (!TextUtils.isEmpty(userId)) builder.header("QT-User-Id", userId);
                    return chain.proceed(builder.build());
                }
            }).build();
            api = new Retrofit.Builder().baseUrl(host).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        }
        return api;
    }

    private static String accessToken() {
        UserToken user = QTUserCenter.getUserToken();
        if (user != null) return user.getAccessToken();
        return appToken == null ? null : appToken.getAccessToken();
    }

    /** Answers errorno 0 with the data, anything else with a QTException (the errorno as code). */
    private static <T> void enqueue(Call<ApiResponse<T>> call, final QTCallback<? super T> callback) {
        call.enqueue(new Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> call, retrofit2.Response<ApiResponse<T>> response) {
                if (callback == null) return;
                ApiResponse<T> body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callback.done(null, new QTException("HTTP " + response.code(), response.code()));
                } else if (body.getErrorno() != 0) {
                    callback.done(null, new QTException(body.getErrormsg(), body.getErrorno()));
                } else {
                    callback.done(body.getData(), null);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
                if (callback != null) callback.done(null, new QTException(t));
            }
        });
    }

    /** For the answers without data: the callback gets null and the error, if any. */
    private static void enqueueVoid(Call<ApiResponse<Object>> call, final QTCallback<Void> callback) {
        enqueue(call, callback == null ? null : new QTCallback<Object>() {
            @Override
            public void done(Object result, QTException e) {
                callback.done(null, e);
            }
        });
    }

    // Tokens

    /** Exchanges the code of the sign-in page for the user's token. */
    public static void requestQTToken(String code, ApiCallback<ApiResponse<UserToken>> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("grant_type", QTConstant.AUTHORIZATION_CODE);
        body.put("client_id", QTSDK.getClientId());
        body.put("code", code);
        api().access(body).enqueue(callback);
    }

    /**
     * Makes sure a valid token is held, on the calling thread: an expired user token is refreshed,
     * without a user the app's token is fetched when missing or expired. Returns the access token
     * in use ("" when none could be had).
     */
    public static String requestBlockingToken() throws IOException {
        UserToken user = QTUserCenter.getUserToken();
        Map<String, Object> body = new HashMap<>();
        body.put("client_id", QTSDK.getClientId());
        if (user != null) {
            if (!user.isExperied() || TextUtils.isEmpty(user.getRefreshToken())) return user.getAccessToken();
            body.put("grant_type", QTConstant.REFRESH_TOKEN);
            body.put("refresh_token", user.getRefreshToken());
        } else {
            if (appToken != null && !appToken.isExperied()) return appToken.getAccessToken();
            body.put("grant_type", QTConstant.CLIENT_CREDENTIALS);
        }
        ApiResponse<UserToken> response = api().access(body).execute().body();
        UserToken token = response == null || response.getErrorno() != 0 ? null : response.getData();
        if (token == null) return "";
        if (user != null) {
            QTUserCenter.setUserToken(token);
        } else {
            token.setCreateTime(System.currentTimeMillis());
            appToken = token;
        }
        return token.getAccessToken();
    }

    // User

    /** The signed-in user's info, also kept in QTUserCenter.userInfo. */
    public static void requestUserInfo(final QTCallback<UserInfo> callback) {
        enqueue(api().userInfo(), new QTCallback<UserInfo>() {
            @Override
            public void done(UserInfo result, QTException e) {
                if (e == null) QTUserCenter.userInfo = result;
                if (callback != null) callback.done(result, e);
            }
        });
    }

    public static void requestOrderList(QTCallback<List<QTOrderEntity>> callback) {
        enqueue(api().orders(), callback);
    }

    public static void requestFavChannel(QTCallback<List<SimpleChannel>> callback) {
        enqueue(api().favChannels(), callback);
    }

    /** params: "add_list" or "del_list" with the channel ids. */
    public static void operateFavChannel(Map<String, Object> params, QTCallback<Void> callback) {
        enqueueVoid(api().operateFavChannel(params), callback);
    }

    public static void requestPlayHistory(QTCallback<List<PlayHistory>> callback) {
        enqueue(api().playHistory(), callback);
    }

    /**
     * Records a stretch of listening: duration listened and the position reached (seconds), the
     * position's time and the record's time (seconds since 1970).
     */
    public static void addPlayRecord(int channelId, int programId, int duration, long currentTime, long createTime, QTCallback<Void> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("channel_id", channelId);
        body.put("program_id", programId);
        body.put("duration", duration);
        body.put("current_time", currentTime);
        body.put("create_time", createTime);
        enqueueVoid(api().addPlayRecord(body), callback);
    }

    /** The player's form: record time first, then the ids, the seconds listened and the position. */
    public static void addPlayRecord(long createTime, int channelId, int programId, long duration, long position, QTCallback<Void> callback) {
        addPlayRecord(channelId, programId, (int) duration, position, createTime, callback);
    }

    // Media

    public static void requestRadioList(Integer page, int pageSize, QTCallback<QTListEntity<Radio>> callback) {
        enqueue(api().radios(page, pageSize), callback);
    }

    public static void requestRadioDetails(int channelId, QTCallback<Radio> callback) {
        enqueue(api().radio(channelId), callback);
    }

    public static void requestRadioProgramList(int channelId, QTCallback<RadioProgramList> callback) {
        enqueue(api().radioPrograms(channelId), callback);
    }

    /** The stream addresses of a radio station. */
    public static void requestRadioUrl(int channelId, QTCallback<? super Editions> callback) {
        enqueue(api().radioEditions(channelId), callback);
    }

    public static void requestPodcasterDetails(String podcasterId, QTCallback<Podcaster> callback) {
        enqueue(api().podcaster(podcasterId), callback);
    }

    public static void requestChannelOnDemandCategories(QTCallback<List<Category>> callback) {
        enqueue(api().categories(), callback);
    }

    public static void requestChannelOnDemandList(Integer categoryId, String filter, Integer page, int pageSize, QTCallback<QTListEntity<Channel>> callback) {
        enqueue(api().channels(categoryId, filter, page, pageSize), callback);
    }

    public static void requestChannelOnDemand(int channelId, QTCallback<Channel> callback) {
        enqueue(api().channel(channelId), callback);
    }

    /** One page (from 1) of a channel's programmes. */
    public static void requestChannelOnDemandProgramList(int channelId, Integer page, int pageSize, QTCallback<QTListEntity<ChannelProgram>> callback) {
        enqueue(api().programs(channelId, page, pageSize), callback);
    }

    /** Whether the user may play the channel's paid programmes. */
    public static void requestChannelPrmission(int channelId, QTCallback<ChannelPrmission> callback) {
        enqueue(api().permission(channelId), callback);
    }

    /** The stream addresses of a programme; format picks an edition, null for all. */
    public static void requestProgramUrl(int channelId, int programId, String format, QTCallback<? super Editions> callback) {
        enqueue(api().programEditions(channelId, programId, format), callback);
    }

    public static void search(String keyword, String fields, String categoryId, Integer page, QTCallback<QTListEntity<SimpleChannel>> callback) {
        enqueue(api().search(keyword, fields, categoryId, page), callback);
    }
}
