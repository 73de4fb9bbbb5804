/*
 * Binds invested-company rows through CsbaoRecyclerBaseAdapter. convert writes the image, name,
 * Status, OperName, ratio and start date. It also splits the RegistCapi string into an amount for
 * tv_content4 and a unit shown in brackets in the tv_content4_title label.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.OpeningInvestBean;
import com.galtalio.util.CommonUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpeningInvestAdapter extends CsbaoRecyclerBaseAdapter<OpeningInvestBean.OpeningInvest> {
    private Activity context;

    public OpeningInvestAdapter(Activity mContext, List<OpeningInvestBean.OpeningInvest> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, OpeningInvestBean.OpeningInvest openingInvest, int position) {

        // The divider shows only on the last row, found by comparing position with mDatas.size() -
        // 1.
        if(position==mDatas.size()-1){
            holder.setVisible(R.id.space_line,true);
        }else{
            holder.setVisible(R.id.space_line,false);
        }
        holder.setGlideImage(mContext,R.id.iv_icon,openingInvest.ImageUrl);
        holder.setText(R.id.tv_content1,openingInvest.Name);
        holder.setText(R.id.tv_content2,openingInvest.Status);
        holder.setText(R.id.tv_content3,openingInvest.OperName);
        // Set to the capital as given; the branches below overwrite it when RegistCapi holds Chinese
        // or Latin letters.
        holder.setText(R.id.tv_content4,openingInvest.RegistCapi);
        if(!TextUtils.isEmpty(openingInvest.RegistCapi)){
            String afterProcessing = openingInvest.RegistCapi;
            String temporary = openingInvest.RegistCapi;
            //判断是否有中文作出相应的处理
            if (CommonUtil.isContainChinese(temporary)) {
                //去掉非中文字符，只留中文
                Pattern pattern = Pattern.compile("[^\\u4e00-\\u9fa5]");
                // Example: "100万元人民币" keeps only its Chinese characters, "万元人民币", which becomes
                // the unit in the title.
                Matcher matcher = pattern.matcher(afterProcessing);
                afterProcessing = matcher.replaceAll("");
                //将结尾赋值
                holder.setText(R.id.tv_content4_title,"注册资本 ("+afterProcessing+")");

                //将中文和括号除掉，留数字部分
                Pattern pattern1 = Pattern.compile("[(\u4e00-\u9fa5)]");
                Matcher matcher1 = pattern1.matcher(temporary);
                temporary = matcher1.replaceAll("").trim();
                //将第一位赋值
                holder.setText(R.id.tv_content4,temporary);

            }
            // This check runs on temporary, which the Chinese branch may already have stripped,
            // and when it passes it overwrites both texts; afterProcessing here is either the
            // original string or its Chinese-only remainder.
            if (CommonUtil.isContainEnglish(temporary)){
             //将逗号和数字替换掉,留英文
                String regEx1 = ",";
                Pattern p = Pattern.compile(regEx1);
                Matcher m = p.matcher(afterProcessing);
                String afterProcessing1 = m.replaceAll("");
                // The class [\d+] removes digits and plus signs: "1,000 USD" becomes "1000 USD"
                // after the comma step and " USD" here, shown trimmed as the unit "USD".
                String regEx = "[\\d+]";//去掉数字
                Pattern p1 = Pattern.compile(regEx);
                Matcher m1 = p1.matcher(afterProcessing1);
                afterProcessing1 = m1.replaceAll("");
                //将结尾赋值
                holder.setText(R.id.tv_content4_title,"注册资本 ("+afterProcessing1.trim()+")");

                //将英文除掉
                String rEx = "[(A-Za-z)]";
                // Letters and parentheses are removed from temporary, so "1,000 USD" leaves
                // "1,000" as the displayed amount.
                Pattern pattern = Pattern.compile(rEx);
                Matcher matcher = pattern.matcher(temporary);
                String afterProcessing2 = matcher.replaceAll("");
                holder.setText(R.id.tv_content4,afterProcessing2.trim());

            }
        }else{
            // An empty or null RegistCapi shows the bare label and a dash instead of a number.
            holder.setText(R.id.tv_content4_title,"注册资本");
            holder.setText(R.id.tv_content4,"-");
        }

        holder.setText(R.id.tv_content5,openingInvest.FundedRatio);
        holder.setText(R.id.tv_content6,openingInvest.StartDate);


    }
}
