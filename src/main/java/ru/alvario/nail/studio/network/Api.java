/*
 * Declares the Retrofit HTTP endpoints of the booking backend, with every path taken from
 * Constants.API. Each method returns an unexecuted Call that the caller runs with execute or
 * enqueue. Salon, service, master and slot lookups are GETs keyed by a salonId path segment and
 * query filters. The user account calls send an X-Device-ID header, and those that read or change
 * account data also send X-USER-KEY.
 */
package ru.alvario.nail.studio.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.alvario.nail.studio.network.model.Appointment;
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

public interface Api {

    /**
     * Fetches the salon list; it takes no parameters, so the result depends only on the server.
     */
    @GET(Constants.API.SALONS)
    Call<List<SalonsInfo>> getSalons();

    /**
     * Coordinates go out as lat and lon query values; Retrofit leaves a query parameter out when
     * its value is null.
     */
    @GET(Constants.API.GET_CITY)
    Call<Nearest> getCity(@Query("lat") Double lat, @Query("lon") Double lon);

    /**
     * Shares the SERVICES path with getServices but maps the body to ServiceType lists;
     * servicesids, master and dont_show_ima are filters dropped when null, while salonId fills the
     * path and must not be null.
     */
    @GET(Constants.API.SERVICES)
    Call<List<ServiceType>> getServicesType(@Path("salonId") Integer salonId,
                                            @Query("servicesids") String servicesids,
                                            @Query("master") Integer master,
                                            @Query("dont_show_ima") Integer dont_show_ima);

    /**
     * Same endpoint as getServicesType with only the servicesids filter, deserialized as flat
     * Service objects instead.
     */
    @GET(Constants.API.SERVICES)
    Call<List<Service>> getServices(@Path("salonId") Integer salonId,
                                    @Query("servicesids") String servicesids);

    /**
     * services and workingdays are plain strings, so callers must format any list or date into
     * text before calling.
     */
    @GET(Constants.API.MASTERS)
    Call<List<MasterInfo>> getMasters(@Path("salonId") Integer salonId,
                                      @Query("services") String services,
                                      @Query("workingdays") String workingdays,
                                      @Query("master") Integer master);

    /**
     * Here salonId sits in the path after getslots rather than under salons, unlike the other
     * salon endpoints; date is a preformatted string.
     */
    @GET(Constants.API.SLOTS)
    Call<List<Slot>> getSlots(@Path("salonId") Integer salonId,
                              @Query("services") String services,
                              @Query("master") Integer master,
                              @Query("date") String date);

    /**
     * The same Appointment type is sent as the JSON body and parsed back from the response.
     */
    @POST(Constants.API.APPOINTMENT)
    Call<Appointment> postedAppointment(@Body Appointment appointment);

    /**
     * Registration identifies the device through the X-Device-ID header and posts a
     * RegisterByPhoneResponse as the body.
     */
    @POST(Constants.API.REGISTERBYPHONE)
    Call<RegisterByPhone> registerByPhone(@Header("X-Device-ID") String XDeviceID,
                                          @Body RegisterByPhoneResponse registerByPhoneResponse);

    @POST(Constants.API.ACTIVATEDEVICE)
    Call<ActivateDevice> activateByPhone(@Header("X-Device-ID") String XDeviceID,
                                         @Body ActivateByPhoneRequest activateByPhoneRequest);

    /**
     * Account data calls from here on carry both X-Device-ID and X-USER-KEY; Retrofit omits a
     * header whose value is null.
     */
    @GET(Constants.API.USERINFO)
    Call<UserInfo> getUserInfo(@Header("X-Device-ID") String XDeviceID,
                    @Header("X-USER-KEY") String XUserKEY);

    @GET(Constants.API.USERSEVICES)
    Call<List<ServiceHistory>> getUserAppointments(@Header("X-Device-ID") String XDeviceID,
                                                   @Header("X-USER-KEY") String XUserKEY);

    /**
     * The id fills the {id} path segment and must be non-null for Retrofit to build the URL.
     */
    @DELETE(Constants.API.DELETESEVICES)
    Call<DeleteAppointment> deleteServices(@Header("X-Device-ID") String XDeviceID,
                                           @Header("X-USER-KEY") String XUserKEY,
                                           @Path("id") Integer id);

    /**
     * The edited UserInfo is posted as the body, and a UserInfo is parsed back from the response.
     */
    @POST(Constants.API.EDITUSER)
    Call<UserInfo> updateUser(@Header("X-Device-ID") String XDeviceID,
                                           @Header("X-USER-KEY") String XUserKEY,
                                            @Body UserInfo userInfo);

    /**
     * Form-encoded rather than JSON: the photo travels as one string field named photo, so image
     * bytes must already be encoded as text.
     */
    @FormUrlEncoded
    @POST(Constants.API.UPLOADPHOTO)
    Call<UploadPhoto> uploadUserPhoto(@Header("X-Device-ID") String XDeviceID,
                                               @Header("X-USER-KEY") String XUserKEY,
                                               @Field("photo") String photo);
}
