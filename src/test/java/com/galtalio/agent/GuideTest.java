/*
 * Opens the usage guide and taps two of its pictures. Each tap must start CsbaoWebViewActivity
 * with the tutorial's page URL and title as extras. next() consumes one started intent per tap, so
 * the second check sees only the second tap's intent.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galtalio.R;
import com.galtalio.base.CsbaoWebViewActivity;
import com.galtalio.ui.mine.IllustrationActivity;

import org.junit.Test;

/** The usage guide opens each tutorial page in the web view screen. */
public class GuideTest extends AgentTest {

    @Test
    public void eachPictureOpensItsTutorial() {
        IllustrationActivity guide = start(IllustrationActivity.class);
        assertEquals("使用指南", text(guide, R.id.tv_title));
        click(guide, R.id.iv_upload);
        Intent upload = next(guide, CsbaoWebViewActivity.class);
        assertEquals("http://docs.vendor.example/h5/courseForUploadFile.html", upload.getStringExtra("url"));
        assertEquals("上传报表", upload.getStringExtra("title"));
        click(guide, R.id.iv_usepoints);
        Intent points = next(guide, CsbaoWebViewActivity.class);
        assertEquals("http://docs.vendor.example/h5/courseForIntegral.html", points.getStringExtra("url"));
        assertEquals("使用积分", points.getStringExtra("title"));
    }
}
