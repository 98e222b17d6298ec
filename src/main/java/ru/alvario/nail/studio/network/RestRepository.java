/*
 * Wraps each call of the app's REST API behind one shared object, turning each Retrofit call into
 * a LiveData stream of ObjectResponse values. The constructor builds one OkHttp client that adds
 * two fixed headers to each request and optionally logs traffic, then creates the Api proxy that
 * all request methods share. Each public method makes a fresh MutableLiveData, posts LOADING,
 * enqueues its call, and later posts SUCCESS with the parsed body or ERROR with the HTTP status
 * code or the failure message. Callers get the object through getInstance and must observe the
 * returned LiveData to see the outcome. Nothing is cached, so each call sends a new request.
 */
package ru.alvario.nail.studio.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.enums.NetworkStatus;
import ru.alvario.nail.studio.enums.TypeResponse;
import ru.alvario.nail.studio.network.model.Appointment;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.network.model.masterinfo.Slot;
import ru.alvario.nail.studio.network.model.personalarea.DeleteAppointment;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;
import ru.alvario.nail.studio.network.model.personalarea.UploadPhoto;
import ru.alvario.nail.studio.network.model.personalarea.UserInfo;
import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;
import ru.alvario.nail.studio.network.model.salonInfo.geo.Nearest;
import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.network.model.services.ServiceType;
import ru.alvario.nail.studio.network.model.sign.request.ActivateByPhoneRequest;
import ru.alvario.nail.studio.network.model.sign.request.RegisterByPhoneResponse;
import ru.alvario.nail.studio.network.model.sign.response.ActivateDevice;
import ru.alvario.nail.studio.network.model.sign.response.RegisterByPhone;

public class RestRepository {

    /**
     * The system property that points the app at another server.
     */
    public static final String SERVER_SETTING = "studio.api.server";

    /**
     * Retrofit proxy built once in the constructor and used by every request method, so headers,
     * timeouts and the base address set there apply to all of them.
     */
    private Api api;
    /**
     * Holds the one repository handed out by getInstance; stays null until the first call.
     */
    private static RestRepository ourInstance;

    /**
     * Creates the repository on the first call and returns that same object afterwards, so the
     * HTTP client, its interceptors and its connection pool are built once and shared. The private
     * constructor means this is the only way to obtain one.
     */
    public static RestRepository getInstance() {
        if (ourInstance == null) {
            ourInstance = new RestRepository();
        }
        return ourInstance;
    }

    /**
     * Builds the HTTP stack in a fixed order: logging interceptor, header interceptor, timeouts,
     * then Retrofit with the Gson converter. It runs once per process, through getInstance.
     */
    private RestRepository() {

        // BODY level writes full request and response bodies and headers to logcat under the tag
        // "REST", only where that tag is set loggable at DEBUG (adb shell setprop log.tag.REST
        // DEBUG); by default nothing is logged.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d("REST", message));
        // The loggable check runs only here, once per process, so changing the REST tag's log
        // level afterwards has no effect on logging until the process restarts.
        loggingInterceptor.setLevel(Log.isLoggable("REST", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order added, so the logging interceptor sees each request before
        // the header interceptor rewrites it. Logged requests therefore lack the Content-Type and
        // X-API-Key headers added below, while the bodies are logged. Connect and read each wait
        // up to 60 seconds; no write timeout is set here, so the library default applies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> {
                    Request original = chain.request();

                    Request.Builder requestBuilder = original.newBuilder();

                    // Every request, including a GET with no body, is tagged as form-encoded UTF-8
                    // and carries the API key header; both are fixed strings shared by all
                    // endpoints.
                    requestBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    requestBuilder.addHeader("X-API-Key", "YOUR_API_KEY");
                    requestBuilder.method(original.method(), original.body());
                    Request request = requestBuilder.build();
                    // Hands the rewritten request to the rest of the chain, which performs the
                    // network call; the response is returned untouched.
                    return chain.proceed(request);
                })
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // Gson parses every response body into the model type named by the matching Api method.
        // The server's address is the setting SERVER_SETTING, Constants.API.SERVER by default.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_SETTING, Constants.API.SERVER))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(Api.class);
    }

    /**
     * Unlike getServicesType, getServices, getMasters and getSlots, this method does not check the
     * body, so a 2xx reply without one, such as a 204, posts SUCCESS with a null payload.
     */
    public LiveData<ObjectResponse> getSalons() {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        // postValue hands the value to the main thread later; if the reply posts again before that
        // happens, only the newer value is delivered, so observers may never see LOADING when a
        // reply is fast.
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // enqueue runs the call in the background and returns at once; postValue is accepted from
        // any thread, so the callbacks may post whichever thread runs them.
        api.getSalons().enqueue(new Callback<List<SalonsInfo>>() {
            @Override
            public void onResponse(Call<List<SalonsInfo>> call, Response<List<SalonsInfo>> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_SALONS));
                } else {
                    // A non-2xx status, for example 404, posts ERROR with the numeric code and the
                    // request type, so observers can tell which call failed and why.
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SALONS));
                }
            }

            @Override
            public void onFailure(Call<List<SalonsInfo>> call, Throwable t) {
                // Network errors and Gson parsing failures land here, so this ERROR carries only
                // the exception message, which may be null, and no request type, so an observer
                // shared between requests cannot tell from this value which one failed.
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        // Returned before the reply arrives; the outcome is only seen by an observer attached to
        // this LiveData.
        return liveData;
    }

    /**
     * Passes the salon, the service ids and the master through unchanged, with a fixed 0 as the
     * last argument.
     */
    public LiveData<ObjectResponse> getServicesType(Integer salonId, String servicesIds, Integer master) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        api.getServicesType(salonId, servicesIds, master, 0).enqueue(new Callback<List<ServiceType>>() {
            @Override
            public void onResponse(Call<List<ServiceType>> call, Response<List<ServiceType>> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply with no body, for example 204, is turned into ERROR carrying
                    // that 2xx code, so an observer must not assume an ERROR code is a failure
                    // status.
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_SERVICES_TYPE));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SERVICES_TYPE));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SERVICES_TYPE));
                }
            }

            @Override
            public void onFailure(Call<List<ServiceType>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> getServices(Integer salonId, String servicesIds) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // Passes the salon id and the service id string through unchanged; no splitting or
        // checking of servicesIds happens here.
        api.getServices(salonId, servicesIds).enqueue(new Callback<List<Service>>() {
            @Override
            public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                if (response.isSuccessful()) {
                    // Same null-body rule as getServicesType: a 2xx reply without a body posts
                    // ERROR with the 2xx code rather than SUCCESS.
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_SERVICES));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SERVICES));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SERVICES));
                }
            }

            @Override
            public void onFailure(Call<List<Service>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    /**
     * The workingdays string is passed to the server as given, and no format is checked here.
     */
    public LiveData<ObjectResponse> getMasters(Integer salonId, String services, String workingdays, Integer master) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // The four arguments go to the Api method in the order given, and null Integers are passed
        // on without any check here.
        api.getMasters(salonId, services, workingdays, master).enqueue(new Callback<List<MasterInfo>>() {
            @Override
            public void onResponse(Call<List<MasterInfo>> call, Response<List<MasterInfo>> response) {
                if (response.isSuccessful()) {
                    // An empty body on a 2xx reply is reported as ERROR with the 2xx code, the
                    // same as in getServices.
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_MASTERS));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_MASTERS));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_MASTERS));
                }
            }

            @Override
            public void onFailure(Call<List<MasterInfo>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> getSlots(Integer salonId, String services, Integer master, String date) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // date is sent as the caller formats it; this method neither parses nor validates it, so a
        // bad format only shows up as the server's reply.
        api.getSlots(salonId, services, master, date).enqueue(new Callback<List<Slot>>() {
            @Override
            public void onResponse(Call<List<Slot>> call, Response<List<Slot>> response) {
                if (response.isSuccessful()) {
                    // As in the other list requests that check the body, a missing body becomes
                    // ERROR carrying the 2xx status code.
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_SLOTS));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SLOTS));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_SLOTS));
                }
            }

            @Override
            public void onFailure(Call<List<Slot>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });

        return liveData;
    }

    public LiveData<ObjectResponse> postAppointment(Appointment appointment) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // The appointment is passed to the Api call unchanged and the reply is parsed as an
        // Appointment, which becomes the SUCCESS payload; a 2xx with no body still posts SUCCESS
        // with null.
        api.postedAppointment(appointment).enqueue(new Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.POSTED_APPOINTMENT));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.POSTED_APPOINTMENT));
                }
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> registerByPhone(String deviceId, RegisterByPhoneResponse phone) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // deviceId and the phone payload go through unchanged; the RegisterByPhone reply is the
        // SUCCESS payload, and any non-2xx status posts ERROR tagged REGISTER_BY_PHONE.
        api.registerByPhone(deviceId, phone).enqueue(new Callback<RegisterByPhone>() {
            @Override
            public void onResponse(Call<RegisterByPhone> call, Response<RegisterByPhone> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.REGISTER_BY_PHONE));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.REGISTER_BY_PHONE));
                }
            }

            @Override
            public void onFailure(Call<RegisterByPhone> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> activateByPhone(String deviceId, ActivateByPhoneRequest secretKey) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // The ActivateByPhoneRequest is passed unchanged with the device id; the parsed
        // ActivateDevice reply becomes the SUCCESS payload.
        api.activateByPhone(deviceId, secretKey).enqueue(new Callback<ActivateDevice>() {
            @Override
            public void onResponse(Call<ActivateDevice> call, Response<ActivateDevice> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.ACTIVATE_BY_PHONE));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.ACTIVATE_BY_PHONE));
                }
            }

            @Override
            public void onFailure(Call<ActivateDevice> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> getUserInfo(UserEntity userEntity) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // Device id and user key are read from the entity before the call, so a null entity throws
        // NullPointerException on the calling thread after LOADING has already been posted, and no
        // LiveData is returned.
        api.getUserInfo(userEntity.getDeviceId(), userEntity.getUserKey()).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_USER_INFO));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_USER_INFO));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> getUserAppointment(UserEntity user) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // Uses the same device id and key pair as getUserInfo; the reply list, possibly null on an
        // empty 2xx, becomes the SUCCESS payload tagged GET_USER_APPOINTMENTS.
        api.getUserAppointments(user.getDeviceId(), user.getUserKey()).enqueue(new Callback<List<ServiceHistory>>() {
            @Override
            public void onResponse(Call<List<ServiceHistory>> call, Response<List<ServiceHistory>> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_USER_APPOINTMENTS));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_USER_APPOINTMENTS));
                }
            }

            @Override
            public void onFailure(Call<List<ServiceHistory>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    /**
     * photo is sent as a plain string, and no file contents are read here.
     */
    public LiveData<ObjectResponse> uploadUserPhoto(UserEntity userEntity, String photo) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        // Only this method puts the request type on the LOADING value, so observers can show
        // progress for an upload specifically; the other methods post LOADING without a type.
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING, TypeResponse.UPLOAD_USER_PHOTO));
        // The device id and key come from the entity, as in getUserInfo, and the parsed
        // UploadPhoto reply is the SUCCESS payload.
        api.uploadUserPhoto(userEntity.getDeviceId(), userEntity.getUserKey(), photo).enqueue(new Callback<UploadPhoto>() {
            @Override
            public void onResponse(Call<UploadPhoto> call, Response<UploadPhoto> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.UPLOAD_USER_PHOTO));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.UPLOAD_USER_PHOTO));
                }
            }

            @Override
            public void onFailure(Call<UploadPhoto> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> updateUserData(UserEntity user) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // Only email, phone and name are copied into the request object; any other UserInfo fields
        // stay at their defaults, and this method does not write the reply back into the entity.
        UserInfo userInfo = new UserInfo();
        userInfo.setEmail(user.getEmail());
        userInfo.setPhone(user.getPhone());
        userInfo.setName(user.getName());
        // The reply is parsed as UserInfo and passed on as the SUCCESS payload for observers to
        // apply.
        api.updateUser(user.getDeviceId(), user.getUserKey(), userInfo).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.UPDATE_USER_DATA));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.UPDATE_USER_DATA));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> deleteServices(UserEntity user, Integer attachedServiceId) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // Sends the attached service id with the user's device id and key; results are tagged
        // DELETE_APPOINTMENT, so observers must match on that type.
        api.deleteServices(user.getDeviceId(), user.getUserKey(), attachedServiceId).enqueue(new Callback<DeleteAppointment>() {
            @Override
            public void onResponse(Call<DeleteAppointment> call, Response<DeleteAppointment> response) {
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.DELETE_APPOINTMENT));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.DELETE_APPOINTMENT));
                }
            }

            @Override
            public void onFailure(Call<DeleteAppointment> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }

    public LiveData<ObjectResponse> getCity(Double lat, Double lon) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));
        // lat and lon are boxed Doubles passed straight to the Api without range checks; the reply
        // is parsed as Nearest and tagged GET_CITY.
        api.getCity(lat, lon).enqueue(new Callback<Nearest>() {
            @Override
            public void onResponse(Call<Nearest> call, Response<Nearest> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply posts SUCCESS even with a null body, as in getSalons, so
                    // observers should check the payload before use.
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), TypeResponse.GET_CITY));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), TypeResponse.GET_CITY));
                }
            }

            @Override
            public void onFailure(Call<Nearest> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }
        });
        return liveData;
    }
}
