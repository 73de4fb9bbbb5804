/*
 * Extends BaseBean with a Result list of TaxCredit rows, each holding text fields plus an int
 * ocFlag; none of these classes has accessors.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class TaxCreditBean extends BaseBean{

    public ArrayList<TaxCredit> Result;

    public class TaxCredit{

        public String Level;
        public String No;
        public String Name;
        public String Org;
        public String Year;
        public int ocFlag;

    }


}
