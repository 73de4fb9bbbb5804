package com.galtalio.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.mine.CsbaoAboutHelpActivity;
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

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends BackendTest {

    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String opened(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutShowsTheLoginTextAndOnlyAboutOpensWithoutLogin() {
        MainActivity main = mine();
        assertEquals("点击请登录税眼查", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(CsbaoAboutHelpActivity.class.getName(), opened(main, R.id.ll_content6));
        for (int row : new int[]{R.id.ll_bind, R.id.ll_content2, R.id.ll_content5, R.id.ll_content12, R.id.iv_icon}) {
            assertEquals(LoginActivity.class.getName(), opened(main, row));
        }
    }

    /** Picks a red picture from the gallery as the new avatar, as the mine tab's sheet and the picker do. */
    private static void pickRedAvatar(MainActivity main) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.camera());
        // The picker ignores a second open within 800 ms of its last, and each test's clock starts at the same time.
        java.lang.reflect.Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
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
        media.setCompressPath(photo.getPath());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    private static boolean showsRed(ImageView icon) {
        return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
    }

    @Test
    public void avatarFromTheGalleryIsUploadedSavedAndShown() throws Exception {
        Store.User user = signIn("1000000101");
        MainActivity main = mine();
        pickRedAvatar(main);
        waitUntil(() -> user.avatar.startsWith(server.url() + "upload/"));
        ImageView icon = main.findViewById(R.id.iv_icon);
        waitUntil(() -> showsRed(icon));
    }

    @Test
    public void aSaveAnswerThatIsNotJsonLeavesTheAvatar() throws Exception {
        signIn("1000000101");
        AtomicBoolean asked = new AtomicBoolean();
        server.route("user/save", request -> {
            asked.set(true);
            return "<html>502 Bad Gateway</html>";
        });
        MainActivity main = mine();
        pickRedAvatar(main);
        waitUntil(asked::get);
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(showsRed(main.findViewById(R.id.iv_icon)));
    }
}
