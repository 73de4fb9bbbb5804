/*
 * Checks the mine tab of MainActivity: what it shows signed out and signed in, where its rows
 * lead, sign-out through the settings result, and avatar changes. Views are reached through row,
 * which looks inside the MainFragment4 page because the home page reuses the same ids.
 * pickRedAvatar walks through the avatar sheet and the picture picker and hands back an 8 by 8 red
 * PNG as the picked file. showsRed then reads the icon's first pixel to tell whether that picture
 * was applied.
 */
package com.galtalio.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.fragment.MainFragment4;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.mine.BindEnterDetailActivity;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.CsbaoAboutHelpActivity;
import com.galtalio.ui.mine.SettingsActivity;
import com.galtalio.ui.mine.SuggestionCallbackActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.PermissionUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Store;

/**
 * Native graphics mode gives bitmaps real pixels, which the PNG encoding and the getPixel check in
 * showsRed depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends BackendTest {

    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth bottom item switches to the mine page, and idling runs the pending fragment
        // work before its views are searched.
        main.findViewById(R.id.rl_bottom4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A view of the mine tab (the home tab has rows of the same ids). */
    private static View row(MainActivity main, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment4) {
                return fragment.getView().findViewById(id);
            }
        }
        // Reaching this point means the mine page was never attached, for example because mine()
        // was not called first.
        throw new AssertionError("no mine tab");
    }

    private static String opened(MainActivity main, int id) {
        row(main, id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutShowsTheLoginTextAndOnlyAboutOpensWithoutLogin() {
        MainActivity main = mine();
        assertEquals("点击请登录税眼查", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(CsbaoAboutHelpActivity.class.getName(), opened(main, R.id.ll_content6));
        // Each of these rows, and the avatar, sends a signed-out user to login instead of to its
        // own screen.
        for (int row : new int[]{R.id.ll_bind, R.id.ll_content2, R.id.ll_content5, R.id.ll_content12, R.id.iv_icon}) {
            assertEquals(LoginActivity.class.getName(), opened(main, row));
        }
    }

    @Test
    public void profileOfABoundUserAndItsRows() {
        Store.User user = signIn("1000000018");
        MainActivity main = mine();
        TextView phone = main.findViewById(R.id.tv_phone);
        // The profile arrives from the backend after launch, so the test waits for the phone text
        // before reading the other fields.
        waitUntil(() -> user.phone.contentEquals(phone.getText()));
        assertEquals(user.taxpayerName, ((TextView) main.findViewById(R.id.tv_enter)).getText().toString());
        assertEquals(user.phone, InfoConfig.getData(main, "phone", ""));

        assertEquals(BindEnterDetailActivity.class.getName(), opened(main, R.id.ll_bind));
        row(main, R.id.ll_content5).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(SuggestionCallbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(user.phone, feedback.getStringExtra("phone"));

        row(main, R.id.ll_content12).performClick();
        // Settings is started for a result, which the tab handles below.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(user.phone, settings.intent.getStringExtra("phone"));
        assertTrue(settings.intent.hasExtra("weixinUid") && settings.intent.hasExtra("weixinName"));
        // Answering with result code 6 and no data signs the tab out: the login prompt comes back
        // and the stored userToken is cleared.
        shadowOf(main).receiveResult(settings.intent, 6, null);
        assertEquals("点击请登录税眼查", phone.getText().toString());
        assertEquals("", InfoConfig.getData(main, "userToken", ""));
    }

    @Test
    public void aUserWithoutACompanyIsAskedToBindOne() {
        signIn("1000000101");
        MainActivity main = mine();
        TextView company = main.findViewById(R.id.tv_enter);
        // A user with no bound company sees this prompt once the profile has loaded.
        waitUntil(() -> "您当前暂未绑定企业".contentEquals(company.getText()));
        row(main, R.id.ll_content2).performClick();
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BindEnterPriseActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("flag", 0));
    }

    /** Picks a red picture from the gallery as the new avatar, as the mine tab's sheet and the picker do. */
    private static void pickRedAvatar(MainActivity main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.camera());
        // The picker ignores a second open within 800 ms of its last, and each test's clock starts at the same time.
        java.lang.reflect.Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // Zeroing the static last-open time makes the next open count as the first one.
        lastOpen.setLong(null, 0);
        main.findViewById(R.id.iv_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        sheet.getView().findViewById(R.id.tv_content2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);

        File photo = File.createTempFile("avatar", ".png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // The picked file is handed over as the media's compress path; no other path on the media
        // is set.
        media.setCompressPath(photo.getPath());
        // putIntentResult packs the media list into the intent the picker would return, and that
        // intent is delivered for the picker's own request.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    private static boolean showsRed(ImageView icon) {
        // Any drawable that is not a BitmapDrawable counts as not red.
        return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
    }

    @Test
    public void avatarFromTheGalleryIsUploadedSavedAndShown() throws Exception {
        Store.User user = signIn("1000000101");
        MainActivity main = mine();
        pickRedAvatar(main);
        // An avatar URL on the backend's record that starts with the server's upload/ path shows
        // the image was both uploaded and saved.
        waitUntil(() -> user.avatar.startsWith(server.url() + "upload/"));
        ImageView icon = main.findViewById(R.id.iv_icon);
        waitUntil(() -> showsRed(icon));
    }

    @Test
    public void aSaveAnswerThatIsNotJsonLeavesTheAvatar() throws Exception {
        signIn("1000000101");
        AtomicBoolean asked = new AtomicBoolean();
        // Only user/save is replaced, so every other path keeps its usual answer, and asked
        // records that the save request was reached.
        server = Gateway.answering(server, "user/save", request -> {
            asked.set(true);
            return "<html>502 Bad Gateway</html>";
        });
        MainActivity main = mine();
        pickRedAvatar(main);
        waitUntil(asked::get);
        // Once the save has been tried, 500 ms of wall-clock time are allowed to pass, so a wrong
        // update of the icon would have had time to show.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(showsRed(main.findViewById(R.id.iv_icon)));
    }
}
