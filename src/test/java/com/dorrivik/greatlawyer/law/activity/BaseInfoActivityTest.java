/*
 * Tests the base info page for lawyer 13800000004, who logs in before each test: the masked ID
 * number, the city looked up for coordinates, and the avatar flow from a gallery pick to the
 * upload. Coordinates come either from UserManager's stored values or from a simulated GPS fix.
 * The avatar test checks the crop size, what Glide was asked to load (read from the view's tag),
 * the upload body, and the sticky HeadPathEvent that UserCenterActivity consumes when it resumes.
 */
package com.dorrivik.greatlawyer.law.activity;

import static com.dorrivik.greatlawyer.law.TestUtil.sent;
import static com.dorrivik.greatlawyer.law.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dorrivik.greatlawyer.law.Auth.LawyerFlow;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.TestUtil;
import com.dorrivik.greatlawyer.law.bean.HeadPathEvent;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.platform.PlatformServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Issue 10: the base info page (name, masked ID number, city, avatar change). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseInfoActivityTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        LawyerFlow.login(server, "13800000004");
        // EventBus's default instance outlives a test: start from one with no subscribers left over.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next EventBus.getDefault() create a new
        // instance.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static View open() {
        // Each call builds a new page and returns its decor view, so TestUtil.text finds any view
        // by id.
        return Robolectric.buildActivity(BaseInfoActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void masksTheIdNumberAndShowsTheServersCityForTheStoredCoordinates() {
        // The coordinates are stored before the page opens, since it reads them on creation.
        UserManager.saveLocation(31.23, 121.47);
        View root = open();
        // Name, city and the base info request arrive from separate replies, so all three are
        // awaited together.
        TestUtil.waitFor("base info and city", () -> "王志远".equals(text(root, R.id.tv_name))
                && "上海市".equals(text(root, R.id.address_text)) && sent(server, "/lawyer/lawyer/getBaseInfo"));
        assertEquals("1101****56", text(root, R.id.tv_number));
        assertEquals(View.VISIBLE, root.findViewById(R.id.address_text).getVisibility());
        RecordedRequest lookup = server.requests().stream()
                .filter(r -> r.getPath().startsWith("/lawyer/lawyer/getLocation")).findFirst().get();
        String body = lookup.getBody().readUtf8();
        // The lookup sends the coordinates as form fields lat and log.
        assertTrue(body, body.contains("lat=31.23") && body.contains("log=121.47"));
    }

    @Test
    public void aLocationFixWinsOverTheStoredCoordinatesAndWithNoneTheAddressIsHidden() {
        View hidden = open();
        TestUtil.waitFor("base info", () -> "王志远".equals(text(hidden, R.id.tv_name)));
        // With no stored coordinates and no fix, the address is hidden and no lookup is sent.
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.address_text).getVisibility());
        assertFalse(sent(server, "/lawyer/lawyer/getLocation"));

        UserManager.saveLocation(31.23, 121.47);
        Context app = RuntimeEnvironment.getApplication();
        // The page gets the fix only once the permission is granted and the GPS provider is
        // enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        View root = open();
        // The stored coordinates are still saved, yet the city shown is the one for the fix.
        TestUtil.waitFor("city of the fix", () -> "广州市".equals(text(root, R.id.address_text)));
    }

    @Test
    public void aPickedAvatarIsCroppedShownUploadedDrawnAndHandedToTheUserCenter() throws Exception {
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class).setup();
        center.pause().stop();
        BaseInfoActivity a = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        TestUtil.click(a.findViewById(R.id.iv_charge_head));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = File.createTempFile("gallery", ".png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries the file URI, as a gallery would return it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Cropping writes exactly one file under the cache's takephoto directory.
        File[] cropped = new File(a.getCacheDir(), "takephoto").listFiles();
        assertEquals(1, cropped.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is read, and no pixels.
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(cropped[0])) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // The 400 by 300 picture comes out as a 600 by 600 square.
        assertEquals(600, size.outWidth);
        assertEquals(600, size.outHeight);
        // The view is given the local crop first, before the upload finishes.
        assertEquals(cropped[0].getPath(), glideModel(a.findViewById(R.id.iv_charge_head)));

        TestUtil.waitFor("avatar url", () -> EventBus.getDefault().getStickyEvent(HeadPathEvent.class) != null);
        String url = EventBus.getDefault().getStickyEvent(HeadPathEvent.class).pathName;
        // The URL ends in a time query, so only its prefix is compared.
        assertTrue(url, url.startsWith("https://app.example/avatar/4/1.jpg?time="));
        RecordedRequest upload = server.requests().stream()
                .filter(r -> r.getPath().startsWith("/lawyer/lawyer/uploadAvatar")).findFirst().get();
        byte[] sent = Files.readAllBytes(cropped[0].toPath());
        // The upload body is multipart, so the cropped bytes are searched for inside it and not
        // compared whole.
        assertTrue(upload.getBody().indexOf(okio.ByteString.of(sent)) >= 0);
        // Glide fetches the uploaded avatar through the app's client, so the server setting applies.
        ImageView head = (ImageView) a.findViewById(R.id.iv_charge_head);
        TestUtil.waitFor("uploaded avatar drawn", () -> sent(server, "/avatar/4/1.jpg") && head.getDrawable() != null);

        center.start().resume();
        // Resuming consumes the sticky event, and the user center's head is given the uploaded
        // URL.
        assertNull(EventBus.getDefault().getStickyEvent(HeadPathEvent.class));
        assertEquals(url, glideModel(center.get().findViewById(R.id.iv_user_head)));
    }

    /** What Glide was last asked to load into the view. */
    private static Object glideModel(View view) throws Exception {
        // Glide keeps its request in the view's tag; its private model field is read by
        // reflection.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
