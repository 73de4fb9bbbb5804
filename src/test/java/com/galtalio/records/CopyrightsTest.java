package com.galtalio.records;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.main.CopyRightSearchActivity;
import com.galtalio.ui.main.CopyRightSearchDetailActivity;

import org.junit.Test;

public class CopyrightsTest extends RecordsTest {

    @Test
    public void searchListsCopyrightsAndOpensOne() {
        // signIn stores the user's id and token before the screen starts, as a sign-in would.
        signIn("1000000101");
        CopyRightSearchActivity search = start(CopyRightSearchActivity.class);
        search(search, R.id.et_content, "星河");
        RecyclerView list = list(search.findViewById(R.id.recycler_view), 5);
        // Row 0 carries the count line, so the hits follow it from row 1 on.
        assertEquals("搜索到4个著作权", text(row(list, 0), R.id.tv_searched_num));
        assertEquals("类型: 录音制品", text(row(list, 3), R.id.tv_content3));
        View first = row(list, 1);
        assertEquals("登记日期: 2016-02-07", text(first, R.id.tv_content5));

        first.performClick();
        CopyRightSearchDetailActivity detail = next(search, CopyRightSearchDetailActivity.class);
        assertEquals("著作权详情", text(detail, R.id.tv_content1));
        assertEquals("星河云图地图浏览软件V1.0", text(detail, R.id.tv_content2));
        assertEquals("星河云图科技有限公司", text(detail, R.id.tv_content4));
        assertEquals("-", text(detail, R.id.tv_content8));
    }
}
