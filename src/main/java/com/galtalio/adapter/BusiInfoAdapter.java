/*
 * Binds the rows of a list of company-detail sections and opens a detail page when a row with data
 * is tapped. For each row, convert picks an icon by the row's partName, and for some sections also
 * by its type, then sets the label, and then sets the colour and click handling by type. Rows of
 * type 1 store their own bean in the item view's tag and use this adapter as their listener.
 * onClick reads that tag back and, for eight section names, starts an activity once toLogin()
 * returns false. The company detail bean and keyNo are fixed at construction and shared by every
 * row's binding and every click.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfoMoreBean;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.ui.main.BusiInfoAllActivity;
import com.galtalio.ui.main.BusiInfoMainPerActivity;
import com.galtalio.ui.main.ChangeRecordActivity;
import com.galtalio.ui.main.ComAnnounceActivity;
import com.galtalio.ui.main.ComAnnualReportActivity;
import com.galtalio.ui.main.OpeningInvestActivity;
import com.galtalio.ui.main.ShareholderInfoActivity;
import com.galtalio.ui.main.TaxCreditActivity;

import java.util.List;

/**
 * One adapter instance is the click listener for every clickable row, so onClick tells rows apart
 * only through the bean stored in the tapped view's tag, never through the adapter position.
 */
public class BusiInfoAdapter extends CsbaoRecyclerBaseAdapter<BusiInfoMoreBean.BusiInfoMore> implements View.OnClickListener {


    /**
     * Shared by all rows. convert reads it only for the Employees count of the 主要人员 row with type
     * 1, while onClick reads it for most intent extras, so it must be non-null before either of
     * those paths runs.
     */
    private BusiInfomationDetailBean busiInfomationDetailBean;
    /**
     * Only the 对外投资 and 企业年报 clicks pass this on. The other pages get their data from the detail
     * bean instead.
     */
    private String keyNo;

    /**
     * Takes an Activity rather than a plain Context because onClick calls startActivityForResult
     * on the base's mContext. The list and layoutId go to the base adapter unchanged.
     */
    public BusiInfoAdapter(Activity mContext, List<BusiInfoMoreBean.BusiInfoMore> list, int layoutId, BusiInfomationDetailBean busiInfomationDetailBean,String keyNo) {
        super(mContext, list, layoutId);
        this.busiInfomationDetailBean = busiInfomationDetailBean;
        this.keyNo = keyNo;
    }

    /**
     * Runs for each bound row in three steps: icon, then label, then colour and click state.
     * Because item views are recycled, each step must overwrite what an earlier row left behind. A
     * value that a step leaves unset keeps its old content.
     */
    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BusiInfoMoreBean.BusiInfoMore busiInfoMore, int position) {
        // Hidden on every bind so a count shown on a recycled 主要人员 view does not show up on
        // another row. Only the 主要人员 type-1 branch makes it visible again.
        holder.setVisible(R.id.tv_sum,false);
        // A switch on a String compares with equals, so a null partName throws
        // NullPointerException before the icon and text are bound.
        switch (busiInfoMore.partName){
            case "企业业务":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo70b);
                break;
            case "最终受益人":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo9b);
                break;
            case "企业年报":
                // The icon variant follows type: 1 gives the a image and 2 gives the b image. Any
                // other type value matches neither case, so the view keeps whatever icon it had
                // before. The same holds for the other nested switches below.
                switch (busiInfoMore.type){
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo5a);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo5b);
                        break;
                }
                break;
            case "工商信息":
                // This section, like 对外投资 and 税务信用, uses a fixed a icon whatever the type. All
                // three can still open a page in onClick when their type is 1.
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo1a);
                break;
            case "企业公示":
                switch (busiInfoMore.type){
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo16a);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo16b);
                        break;
                }
                break;
            case "主要人员":
                switch (busiInfoMore.type){
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo2a);
                        // The sum label is made visible before the null check. With a null
                        // Employees list it is shown without new text being set. With a list of 12
                        // employees it shows "12".
                        holder.setVisible(R.id.tv_sum,true);
                        // Reads the shared bean directly, so a null busiInfomationDetailBean makes
                        // this branch throw NullPointerException.
                        if(busiInfomationDetailBean.Employees!=null){
                            holder.setText(R.id.tv_sum,String.valueOf(busiInfomationDetailBean.Employees.size()));
                        }
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo2b);
                        break;
                }
                break;
            case "股东信息":
                switch (busiInfoMore.type){
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo3a);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo3b);
                        break;
                }
                break;
            case "变更记录":
                switch (busiInfoMore.type){
                    case 1:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo7a);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo7b);
                        break;
                }
                break;
            // From here to the end of the switch, each name maps to a single icon whatever its
            // type. A name that matches no case leaves the icon untouched, but the label and the
            // type styling below still apply.
            case "企业简介":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo48b);
                break;
            case "法定代表人":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo4b);
                break;
            case "注册网站":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo49b);
                break;
            case "同行分析":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo14b);
                break;
            case "招聘分析":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo11b);
                break;
            case "对外投资":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo6a);
                break;
            case "招投标":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo51b);
                break;
            case "附近企业":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo12b);
                break;
            case "进出口信用":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo52b);
                break;
            case "财务数据":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo55b);
                break;
            case "控股企业":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo10b);
                break;
            case "财务简析":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo13b);
                break;
            case "行政许可":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo53b);
                break;
            case "专利":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo44b);
                break;
            case "商标":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo45b);
                break;
            case "新闻舆情":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo15b);
                break;
            case "著作权":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo46b);
                break;
            case "微信/微博":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo54b);
                break;
            case "公告研报":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo50b);
                break;
            case "失信信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo17b);
                break;
            case "土地抵押":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo27b);
                break;
            case "动产抵押":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo26b);
                break;
            case "开庭公告":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo28b);
                break;
            case "电信许可":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo60b);
                break;
            case "限制高消费":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo20b);
                break;
            case "司法拍卖":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo29b);
                break;
            case "税务信用":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo56a);
                break;
            case "法院公告":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo21b);
                break;
            case "终结本案":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo19b);
                break;
            case "被执行人":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo18b);
                break;
            case "行政处罚":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo24b);
                break;
            case "裁判文书":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo22b);
                break;
            case "立案信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo37b);
                break;
            case "注销备案":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo41b);
                break;
            case "破产重整":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo42b);
                break;
            case "欠税公告":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo36b);
                break;
            case "环保处罚":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo25b);
                break;
            case "经营异常":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo23b);
                break;
            case "股权出质":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo33b);
                break;
            case "股权冻结":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo30b);
                break;
            case "清算信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo40b);
                break;
            case "股权质押":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo38b);
                break;
            case "严重违法":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo35b);
                break;
            case "公示催告":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo31b);
                break;
            case "送达公告":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo34b);
                break;
            case "简易注销":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo39b);
                break;
            case "税收违法":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo32b);
                break;
            case "企业证书":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo47b);
                break;
            case "企业评分":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo8b);
                break;
            case "询价评估":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo43b);
                break;
            case "产权交易":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo66b);
                break;
            case "投资事件":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo68b);
                break;
            case "核心人员":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo69b);
                break;
            case "融资信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo67b);
                break;
            case "竞品信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo71b);
                break;
            case "私募基金":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo72b);
                break;
            case "一般纳税人":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo65b);
                break;
            case "客户":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo62b);
                break;
            case "供应商":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo61b);
                break;
            case "债券信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo58b);
                break;
            case "信用评级":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo63b);
                break;
            case "抽查检查":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo59b);
                break;
            case "双随机抽查":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo64b);
                break;
            case "土地信息":
                holder.setImageResource(R.id.iv_icon, R.mipmap.iv_busiinfo57b);
                break;
        }
        // Set after the icon switch for every partName, including names with no icon case, so the
        // label always follows the current bean.
        holder.setText(R.id.tv_name, busiInfoMore.partName);
        // type 1: item has data and opens its detail page; type 2: no data, shown greyed out
        switch (busiInfoMore.type){
            // The cast needs the root of the layoutId layout to be a RelativeLayout, or it throws
            // ClassCastException. The keyed setTag call needs a resource id as its key, and the
            // drawable id here only serves as that unique key. The bean stored under it is what
            // onClick reads back.
            case 1:
                holder.setTextColor( R.id.tv_name,Color.parseColor("#101534"));
                RelativeLayout item = (RelativeLayout) holder.getConvertView();
                item.setTag(R.drawable.def_qq,busiInfoMore);
                item.setOnClickListener(this);
                break;
            // Both the tag and the listener are cleared so that a recycled view bound earlier as
            // type 1 cannot open the previous row's page. A type other than 1 or 2 runs neither
            // branch, so the colour, tag and listener from the last bind remain.
            case 2:
                holder.setTextColor( R.id.tv_name,Color.parseColor("#9EA6B0"));
                holder.getConvertView().setTag(R.drawable.def_qq,null);
                holder.getConvertView().setOnClickListener(null);
                break;
        }
    }

    /**
     * Only views bound with type 1 have this listener, and each of them has its bean in the tag
     * set during convert. A name without a case here, or a false return from toLogin() being
     * absent, means the tap starts nothing.
     */
    @Override
    public void onClick(View v) {
        BusiInfoMoreBean.BusiInfoMore busiInfoMore = (BusiInfoMoreBean.BusiInfoMore) v.getTag(R.drawable.def_qq);
        switch (busiInfoMore.partName){
            case "股东信息":
                // Sends the company Name and Partners. It uses request code 1, so any result goes
                // to the hosting Activity's onActivityResult, not to this adapter.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, ShareholderInfoActivity.class);
                    intent.putExtra("Name",busiInfomationDetailBean.Name);
                    intent.putExtra("Partners",busiInfomationDetailBean.Partners);
                    mContext.startActivityForResult(intent,1);
                }
                break;
            case "主要人员":
                // Sends Name and Employees, the same list whose size the row shows in tv_sum. It
                // also uses request code 1, so this result reaches the host Activity the same way.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, BusiInfoMainPerActivity.class);
                    intent.putExtra("Name",busiInfomationDetailBean.Name);
                    intent.putExtra("Employees",busiInfomationDetailBean.Employees);
                    mContext.startActivityForResult(intent,1);
                }
                break;
            case "变更记录":
                // Needs only ChangeRecords and no result, so it uses a plain startActivity.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, ChangeRecordActivity.class);
                    intent.putExtra("ChangeRecords",busiInfomationDetailBean.ChangeRecords);
                    mContext.startActivity(intent);
                }
                break;
            case "对外投资":
                // Identified by keyNo alone, so this page does not read the detail bean at all.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, OpeningInvestActivity.class);
                    intent.putExtra("keyNo",keyNo);
                    mContext.startActivity(intent);
                }
                break;
            case "工商信息":
                // Copies the registration fields one by one under keys that match the field names,
                // with TeamEnd under "TeamEnd". Employees, Partners and ChangeRecords are put a
                // second time further down. Putting the same key again replaces the value with the
                // same field, so the Intent carries each key once. It uses request code 1, like
                // the shareholder and main-person pages.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, BusiInfoAllActivity.class);
                    intent.putExtra("Name",busiInfomationDetailBean.Name);
                    intent.putExtra("OperName",busiInfomationDetailBean.OperName);
                    intent.putExtra("RegistCapi",busiInfomationDetailBean.RegistCapi);
                    intent.putExtra("RecCap",busiInfomationDetailBean.RecCap);
                    intent.putExtra("StartDate",busiInfomationDetailBean.StartDate);
                    intent.putExtra("Status",busiInfomationDetailBean.Status);
                    intent.putExtra("CreditCode",busiInfomationDetailBean.CreditCode);
                    intent.putExtra("No",busiInfomationDetailBean.No);
                    intent.putExtra("OrgNo",busiInfomationDetailBean.OrgNo);
                    intent.putExtra("EconKind",busiInfomationDetailBean.EconKind);
                    intent.putExtra("TermStart",busiInfomationDetailBean.TermStart);
                    intent.putExtra("TeamEnd",busiInfomationDetailBean.TeamEnd);
                    intent.putExtra("PersonScope",busiInfomationDetailBean.PersonScope);
                    intent.putExtra("InsuredCount",busiInfomationDetailBean.InsuredCount);
                    intent.putExtra("EnglishName",busiInfomationDetailBean.EnglishName);
                    intent.putExtra("OriginalName",busiInfomationDetailBean.OriginalName);
                    intent.putExtra("BelongOrg",busiInfomationDetailBean.BelongOrg);
                    intent.putExtra("CheckDate",busiInfomationDetailBean.CheckDate);
                    intent.putExtra("Address",busiInfomationDetailBean.Address);
                    intent.putExtra("Scope",busiInfomationDetailBean.Scope);
                    intent.putExtra("Partners",busiInfomationDetailBean.Partners);
                    intent.putExtra("Employees",busiInfomationDetailBean.Employees);
                    intent.putExtra("ChangeRecords",busiInfomationDetailBean.ChangeRecords);
                    intent.putExtra("Industry",busiInfomationDetailBean.Industry);
                    intent.putExtra("Employees",busiInfomationDetailBean.Employees);
                    intent.putExtra("Partners",busiInfomationDetailBean.Partners);
                    intent.putExtra("ChangeRecords",busiInfomationDetailBean.ChangeRecords);
                    mContext.startActivityForResult(intent,1);
                }
                break;
            case "企业公示":
                // Gets only the Partners list from the bean.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, ComAnnounceActivity.class);
                    intent.putExtra("Partners",busiInfomationDetailBean.Partners);
                    mContext.startActivity(intent);
                }
                break;
            case "企业年报":
                // Like 对外投资, it passes keyNo under "keyNo" instead of fields from the bean.
                if(!toLogin()){
                    Intent intent = new Intent(mContext,ComAnnualReportActivity.class);
                    intent.putExtra("keyNo",keyNo);
                    mContext.startActivity( intent);
                }
                break;
            case "税务信用":
                // The company Name is sent under the key "searchKey" rather than "Name". The
                // target page reads it by that key.
                if(!toLogin()){
                    Intent intent = new Intent(mContext, TaxCreditActivity.class);
                    intent.putExtra("searchKey",busiInfomationDetailBean.Name);
                    mContext.startActivity(intent);
                }
                break;
        }

    }
}
