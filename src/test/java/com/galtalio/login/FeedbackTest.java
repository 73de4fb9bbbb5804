/*
 * Drives the feedback screen. An empty opinion is refused, and typed text updates a character
 * counter. A photo is added through the picker sheet, the permission answer and a gallery result.
 * Submitting uploads the photo and records the opinion, the contact and the photo link with the
 * backend. The second test replaces the user's token on the server so that the app's stored one is
 * old, and checks that submitting then clears it and opens the login screen.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.mine.SuggestionCallbackActivity;
import com.galtalio.util.AndroidUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Store;

public class FeedbackTest extends LoginTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void sendsTheOpinionWithItsPhotos() throws Exception {
        Store.User user = signIn("1000000101");
        SuggestionCallbackActivity screen = start(SuggestionCallbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestionCallbackActivity.class).putExtra("phone", PHONE));
        click(screen, R.id.tv_confirm);
        // Confirming with an empty opinion gives this toast and sends nothing.
        awaitToast("请输入意见");
        type(screen, R.id.et_content, "希望增加导出功能");
        // The opinion typed above has eight characters, so the counter reads 8/140.
        assertEquals("8/140", text(screen, R.id.tv_sum));
        type(screen, R.id.et_content2, "feedback@example.com");

        // The add tile opens the sheet; the gallery asks for the camera and storage first.
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The grid starts with the add tile alone at position 0.
        grid.getChildAt(0).performClick();
        // Runs the posted work so that the picker sheet is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content2).performClick();
        String[] permissions = AndroidUtil.camera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every permission, so the
        // screen goes on to open the gallery.
        screen.onRequestPermissionsResult(0, permissions, new int[permissions.length]);
        // Takes the gallery intent so that the result below can be delivered for it.
        Intent gallery = shadowOf(screen).getNextStartedActivity();

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia photo = new LocalMedia();
        photo.setPath(file.getPath());
        // Answers that intent as the gallery would, with one picked photo backed by a three-byte
        // file in the cache dir.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        // The photo joins the add tile, so the grid holds two items once the result is handled.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        click(screen, R.id.tv_confirm);
        awaitToast("已反馈");
        Map<String, String> sent = ((List<Map<String, String>>) user.state.get("feedback")).get(0);
        assertEquals("希望增加导出功能", sent.get("opinion"));
        assertEquals("feedback@example.com", sent.get("contact"));
        // The photo was uploaded first, so its link points at the test server's upload path rather
        // than at the local file.
        assertTrue(sent.get("opinionPhoto").startsWith(server.url() + "upload/"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOldTokenIsRefusedAndLeadsToLogin() {
        signIn("1000000101");
        // Issuing a new token on the server leaves the token that the app stored from signIn
        // stale.
        server.store.newToken(server.store.byId("1000000101"));
        SuggestionCallbackActivity screen = start(SuggestionCallbackActivity.class);
        type(screen, R.id.et_content, "登录后再反馈");
        click(screen, R.id.tv_confirm);
        next(screen, LoginActivity.class);
        // The stored token is cleared to empty, which pref reports as "".
        assertEquals("", pref("userToken"));
        assertEquals(6, shadowOf(screen).getResultCode());
    }
}
