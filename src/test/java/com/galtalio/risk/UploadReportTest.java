/*
 * Drives the report-upload form end to end against the test backend: a quarter and an accounting
 * criterion are chosen, three small PDFs are handed back through the file-picker result, and the
 * form is submitted. The upload helper fakes the picker by writing a PDF into the cache directory
 * and delivering its file URI as the GET_CONTENT result. fillAndUpload chains the pickers and
 * uploads in the order the form requires. The figures written into the PDFs' fields reappear on
 * the boss bill screen once the user is made a bound member.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.BossLookBillActivity;
import com.galtalio.ui.main.UploadReportFormsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Store;

public class UploadReportTest extends BackendTest {
    /** Picks a filled PDF form for an upload slot and waits until the slot shows it uploaded. */
    private static void upload(UploadReportFormsActivity activity, int slot, int title, String name, String fields)
            throws Exception {
        activity.findViewById(slot).performClick();
        // The click must have started a GET_CONTENT request for a result;
        // getNextStartedActivityForResult takes that request off Robolectric's queue, and its
        // intent is reused to deliver the answer.
        ShadowActivity.IntentForResult pickFile = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pickFile.intent.getAction());
        File file = new File(activity.getCacheDir(), name);
        // The PDF holds only a /Fields array built from the name/value dictionaries passed in, and
        // ISO-8859-1 writes every character as one byte.
        Files.write(file.toPath(), ("%PDF-1.4\n1 0 obj << /Fields [" + fields + "] >> endobj\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        shadowOf(activity).receiveResult(pickFile.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Upload completion is judged only by the slot's title showing the file name, so callers
        // can tap the next control straight after this returns.
        waitUntil(() -> text(activity, title).equals(name));
    }

    /** The form is filled and its three reports uploaded; a missing one is refused; later screens show the figures. */
    @Test
    public void threeReportsUploadedThenShown() throws Exception {
        Store.User user = signIn("1000000101");
        UploadReportFormsActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content1)).setText("杭州测试科技有限公司");
        fillAndUpload(activity);
        activity.findViewById(R.id.tv_success_content2).performClick();
        // Tapping the second success action sets result code 6 on the form.
        assertEquals(6, shadowOf(activity).getResultCode());

        // Membership and binding are set directly on the backend's user record so that the bill
        // screen loads this user's figures.
        user.vip = 1;
        user.isBinding = 1;
        BossLookBillActivity bill = Robolectric.buildActivity(BossLookBillActivity.class).setup().get();
        waitUntil(() -> text(bill, R.id.tv_content1).equals("1000000.00"));
        assertEquals("2019年 第二季度", text(bill, R.id.tv_time));
        // 9.00 and 30.00 agree with the uploaded fields: 90000 / 1000000 is 9%, and (1000000 −
        // 700000) / 1000000 is 30%.
        assertEquals("9.00", text(bill, R.id.tv_content13));
        assertEquals("30.00", text(bill, R.id.tv_content14));
        assertEquals("-", text(bill, R.id.tv_content8));
    }

    @Test
    public void continuingAfterAnUploadKeepsTheBoundCompanysName() throws Exception {
        Store.User user = signIn("1000000101");
        user.taxpayerName = "星河云图科技有限公司";
        user.isBinding = 1;
        UploadReportFormsActivity activity = open();
        // For a bound user the company field is filled from taxpayerName, which may arrive after
        // the screen opens, hence the wait.
        waitUntil(() -> text(activity, R.id.et_content1).equals("星河云图科技有限公司"));
        fillAndUpload(activity);
        activity.findViewById(R.id.tv_success_content1).performClick();
        assertEquals("星河云图科技有限公司", text(activity, R.id.et_content1));
        // The second round again sees the missing income-tax report refused, so the earlier
        // uploads must have been cleared while the company name was kept.
        fillAndUpload(activity);
    }

    @Test
    public void submittingWhileTheServerIsUnreachableClosesTheUploadingDialog() throws Exception {
        signIn("1000000101");
        UploadReportFormsActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content1)).setText("杭州测试科技有限公司");
        upload(activity, R.id.ll_upload1, R.id.tv_pdf_title1, "vat.pdf", "<< /T (ynzzs) /V (30000) >>");
        upload(activity, R.id.ll_upload2, R.id.tv_pdf_title2, "income-tax.pdf", "<< /T (ynsds) /V (15000) >>");
        upload(activity, R.id.ll_upload3, R.id.tv_pdf_title3, "statements.pdf", "<< /T (yysr) /V (1000000) >>");
        // Pointing the client at port 1 on localhost after the uploads are done makes only the
        // submit request fail to connect.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        activity.findViewById(R.id.btn_next).performClick();
        // The uploading dialog must be dismissed after that failure rather than left showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The form opened with flag 1, with the storage permissions granted. */
    private static UploadReportFormsActivity open() {
        // The storage permissions are granted before setup so that the form starts with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(UploadReportFormsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadReportFormsActivity.class).putExtra("flag", 1)).setup().get();
    }

    /** Picks the quarter and the criterion, uploads the three reports (a missing one is refused) and waits for the success panel. */
    private static void fillAndUpload(UploadReportFormsActivity activity) throws Exception {
        activity.findViewById(R.id.ll_content2).performClick();
        // The assertion right after pick shows which quarter its wheel positions select.
        pick(activity, "确定", 28, 1);
        assertEquals("2019年 第二季度", text(activity, R.id.tv_content2));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.ll_content3).performClick();
        pick(activity, "确定", 0);
        assertEquals("企业会计准则", text(activity, R.id.tv_content3));
        activity.findViewById(R.id.tv_content5).performClick();

        upload(activity, R.id.ll_upload1, R.id.tv_pdf_title1, "vat.pdf", "<< /T (ynzzs) /V (30000) >>");
        // Submitting with only the VAT slot filled must be refused with a toast that asks for the
        // income-tax report.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传所得税报表", toast());
        upload(activity, R.id.ll_upload2, R.id.tv_pdf_title2, "income-tax.pdf", "<< /T (ynsds) /V (15000) >>");
        // The fields of this statements PDF supply the figures that the first test later checks on
        // the bill screen.
        upload(activity, R.id.ll_upload3, R.id.tv_pdf_title3, "statements.pdf",
                "<< /T (yysr) /V (1000000) >> << /T (yycb) /V (700000) >> << /T (jlr) /V (90000) >> << /T (zcze) /V (4000000) >>");
        activity.findViewById(R.id.btn_next).performClick();
        // Both tests tap the success panel's actions afterwards, so the panel must be visible when
        // this returns.
        waitUntil(() -> activity.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
    }
}
