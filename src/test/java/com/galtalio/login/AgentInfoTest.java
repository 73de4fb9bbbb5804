/*
 * Tests the agent-details form opened for agency level "3". It checks the fields filled in from
 * the intent, that a malformed identity number is refused before anything is sent, and that a
 * valid one reaches the backend and closes the screen with result code 6. When the server is
 * stopped it checks the network-failure toast instead.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtalio.R;
import com.galtalio.ui.mine.PerfectInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

public class AgentInfoTest extends LoginTestBase {
    /** The form as the gold agent level opens it, with the company and the legal person known. */
    private PerfectInfoActivity openForm() {
        // The extras carry the level id and the known legal person and company: the form shows
        // level "3" as "金牌代理" and copies the other two into et_content1 and et_content4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInfoActivity.class)
                .putExtra("agencyLevelId", "3").putExtra("companyName", "杭州示例贸易有限公司").putExtra("legalPerson", "王小明");
        return start(PerfectInfoActivity.class, intent);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sendsTheAgentDetailsWithTheKnownOnesFilledIn() {
        Store.User user = signIn("1000000101");
        PerfectInfoActivity screen = openForm();
        assertEquals("金牌代理", text(screen, R.id.tv_acti_type));
        assertEquals("王小明", text(screen, R.id.et_content1));
        assertEquals("杭州示例贸易有限公司", text(screen, R.id.et_content4));

        type(screen, R.id.et_content2, "13800000101");
        type(screen, R.id.et_content3, "33010219900101123");
        // The identity number here has 17 characters, so the form refuses it with a toast.
        click(screen, R.id.tv_finish);
        awaitToast("请输入正确身份证号");
        // The user's state still has no agencyInfo, so the refused form sent nothing.
        assertNull(user.state.get("agencyInfo"));

        type(screen, R.id.et_content3, "330102199001011234");
        click(screen, R.id.tv_finish);
        waitUntil(screen::isFinishing);
        Map<String, String> sent = (Map<String, String>) user.state.get("agencyInfo");
        assertEquals("王小明", sent.get("agencyName"));
        assertEquals("杭州示例贸易有限公司", sent.get("companyName"));
        assertEquals("330102199001011234", sent.get("identityNumber"));
        assertEquals(6, shadowOf(screen).getResultCode());
    }

    @Test
    public void aFailedSendTells() {
        signIn("1000000101");
        PerfectInfoActivity screen = openForm();
        type(screen, R.id.et_content2, "13800000101");
        type(screen, R.id.et_content3, "330102199001011234");
        // With the server stopped before the click, the request fails and the form reports it with
        // the network-failure toast.
        server.stop();
        click(screen, R.id.tv_finish);
        awaitToast("网络连接失败");
    }
}
