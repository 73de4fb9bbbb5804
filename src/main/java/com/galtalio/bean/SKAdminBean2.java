/*
 * Extends BaseBean with a public data field whose SKAdmin object holds two counts and six lists of
 * row types, all as public fields with no methods. SKAdmin and every row class are non-static
 * inner classes, so each instance needs an enclosing instance of the class around it. The row
 * classes repeat the two field layouts of the RiskMainBean row beans, but every field here, zbfl
 * and ifSfzb included, is a String.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class SKAdminBean2 extends BaseBean{
    public SKAdmin data;
    public class SKAdmin{
        /**
         * Primitive ints, so a count that was never assigned reads as 0.
         */
        public int riskNum;
        public int normalNum;
        public ArrayList<ZzsFx> zzsFx;
        /**
         * Lists start null, since no constructor or initializer creates them.
         */
        public ArrayList<CwNoFx>cwNoFx;
        public ArrayList<ZzsNoFx>zzsNoFx;
        public ArrayList<SdsFx> sdsFx;
        public ArrayList<CwFx> cwFx;
        public ArrayList<SdsNoFx> sdsNoFx;
        public class SdsNoFx{

            public String bsfx;
            public String fxmc;
            public String fxydfa;
            public String jgfxts;
            public String sfczfx;
            /**
             * String here, even though the matching RiskMainBean beans type zbfl as Object.
             */
            public String zbfl;
            public String zbid;
            public String zbmc;
            public String ifSfzb;

        }

        public class CwFx{

            public String zbmc;
            public String zbbh;
            public String mxmc;
            /**
             * Values held as text; numeric use needs parsing by the caller.
             */
            public String zbValue;
            public String zbbzValue;
            public String zbjg;
            public String jgfxts;
            public String fxydfa;
            public String zbdy;
            public String zbid;
            public String ifSfzb;

        }

        public class SdsFx{

            public String bsfx;
            public String fxmc;
            public String fxydfa;
            public String jgfxts;
            public String sfczfx;
            public String zbfl;
            public String zbid;
            public String zbmc;
            public String ifSfzb;
        }

        public class ZzsFx{

            public String bsfx;
            public String fxmc;
            public String fxydfa;
            public String jgfxts;
            public String sfczfx;
            public String zbfl;
            public String zbid;
            public String zbmc;
            public String ifSfzb;
        }

        public class ZzsNoFx{

            public String bsfx;
            public String fxmc;
            public String fxydfa;
            public String jgfxts;
            public String sfczfx;
            public String zbfl;
            public String zbid;
            public String zbmc;
            public String ifSfzb;
        }

        public class CwNoFx{

            public String zbmc;
            public String zbbh;
            public String mxmc;
            public String zbValue;
            public String zbbzValue;
            public String zbjg;
            public String jgfxts;
            public String fxydfa;
            public String zbdy;
            public String zbid;
            public String ifSfzb;
        }
    }
}
