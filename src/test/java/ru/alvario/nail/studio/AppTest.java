package ru.alvario.nail.studio;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import ru.alvario.nail.studio.database.AppDatabase;
import ru.alvario.nail.studio.database.DataRepository;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.personalarea.UserInfo;
import stubs.server.BookingServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh server replacement on a free port for each test, the app pointed
 * at it, and the app's singletons (server client, database) made anew, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BookingServer server;
    protected File smsLog;

    protected String dataFile() {
        return "stubs/server/data/salons.json";
    }

    protected File smsLogFile() throws Exception {
        return File.createTempFile("sms", ".log");
    }

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores a tap until the main looper has run the previous tap's re-enabling
        // post. That flag is static, so a test that ended right after a tap would leave it off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        smsLog = smsLogFile();
        server = new BookingServer(new File(dataFile()), smsLog);
        server.start(0);
        System.setProperty(RestRepository.SERVER_SETTING, server.getBaseUrl());
        reset(RestRepository.class, "ourInstance");
        reset(DataRepository.class, "ourInstance");
        reset(AppDatabase.class, "instance");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        reset(AppDatabase.class, "instance");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        if (old instanceof AppDatabase) ((AppDatabase) old).close();
        field.set(null, null);
    }

    /**
     * Taps the way a user does, one frame after what came before.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    /** The user stored on the phone, null when there is none. */
    protected static UserEntity storedUser() throws Exception {
        boolean[] done = {false};
        UserEntity[] user = {null};
        DataRepository.getInstance().getUserObject(o -> {
            user[0] = (UserEntity) o;
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return user[0];
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean done;
            try {
                done = condition.call();
            } catch (RuntimeException e) {
                done = false;
            }
            if (Boolean.TRUE.equals(done)) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * The last code the replacement sent to the phone by "SMS".
     */
    protected String smsCode(String phone) throws Exception {
        List<String> lines = Files.readAllLines(smsLog.toPath());
        String code = null;
        for (String line : lines) {
            if (line.startsWith("SMS to " + phone + ": ")) code = line.substring(line.indexOf(": ") + 2).trim();
        }
        return code;
    }

    protected String http(String method, String path, String body, String device, String key) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (device != null) connection.setRequestProperty("X-Device-ID", device);
        if (key != null) connection.setRequestProperty("X-USER-KEY", key);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Signs the phone in on the server (registering it with the name when it is new) and stores
     * the user on the phone, as the code screen does; returns the user key.
     */
    protected String signIn(String phone, String name) throws Exception {
        http("POST", "/v1/register_by_phone", "{\"phone\":\"" + phone + "\",\"name\":\"" + name
                + "\",\"email\":\"a@b.ru\"}", phone, null);
        String answer = http("POST", "/v1/activate_device_code", "{\"phone\":\"" + phone + "\",\"code\":\""
                + smsCode(phone) + "\"}", phone, null);
        String key = new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("message")
                .get("X-USER-KEY").getAsString();
        UserInfo info = new Gson().fromJson(http("GET", "/v1/user_info", null, phone, key), UserInfo.class);
        info.setDeviceId(phone);
        AppDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        boolean[] done = {false};
        DataRepository.getInstance().insertAllUserDataSignIn(info, object -> done[0] = true);
        waitFor(() -> done[0]);
        return key;
    }
}
