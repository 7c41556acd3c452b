package mobile.test.wt;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class drawable {
        public static final int a_old=0x7f020000;
        public static final int aa=0x7f020001;
        public static final int abu_sample=0x7f020002;
        public static final int africa=0x7f020003;
        public static final int air_sample=0x7f020004;
        public static final int al_sample=0x7f020005;
        public static final int alert=0x7f020006;
        public static final int am_sample=0x7f020007;
        public static final int america=0x7f020008;
        public static final int asb_t2=0x7f020009;
        public static final int asia=0x7f02000a;
        public static final int bab_sample=0x7f02000b;
        public static final int bali_sample=0x7f02000c;
        public static final int bang_sample=0x7f02000d;
        public static final int bar_sample=0x7f02000e;
        public static final int bb=0x7f02000f;
        public static final int bene_sample=0x7f020010;
        public static final int bora_sample=0x7f020011;
        public static final int bsearch=0x7f020012;
        public static final int capetown1_sample=0x7f020013;
        public static final int cc=0x7f020014;
        public static final int chi_sample=0x7f020015;
        public static final int dd=0x7f020016;
        public static final int dubai_sample=0x7f020017;
        public static final int dworld_sample=0x7f020018;
        public static final int ee=0x7f020019;
        public static final int europe=0x7f02001a;
        public static final int ff=0x7f02001b;
        public static final int gal_sample=0x7f02001c;
        public static final int galleryeye=0x7f02001d;
        public static final int gbr_sample=0x7f02001e;
        public static final int gc_sample=0x7f02001f;
        public static final int gg=0x7f020020;
        public static final int gw_sample=0x7f020021;
        public static final int h_sample=0x7f020022;
        public static final int hk_sample=0x7f020023;
        public static final int hym_sample=0x7f020024;
        public static final int ice_sample=0x7f020025;
        public static final int icon=0x7f020026;
        public static final int ifa_sample=0x7f020027;
        public static final int init_black=0x7f020028;
        public static final int jin_sample=0x7f020029;
        public static final int kam_sample=0x7f02002a;
        public static final int ken_sample=0x7f02002b;
        public static final int las_sample=0x7f02002c;
        public static final int luxor_sample=0x7f02002d;
        public static final int mal_sample=0x7f02002e;
        public static final int map_icon=0x7f02002f;
        public static final int mp_sample=0x7f020030;
        public static final int needleleftyellow=0x7f020031;
        public static final int next30=0x7f020032;
        public static final int nf_sample=0x7f020033;
        public static final int nn1_sample=0x7f020034;
        public static final int no_image=0x7f020035;
        public static final int ny_sample=0x7f020036;
        public static final int oceania=0x7f020037;
        public static final int others=0x7f020038;
        public static final int p_sample=0x7f020039;
        public static final int pet_sample=0x7f02003a;
        public static final int previous30=0x7f02003b;
        public static final int pyr_sample=0x7f02003c;
        public static final int rio_sample=0x7f02003d;
        public static final int rocky_sample=0x7f02003e;
        public static final int rome_sample=0x7f02003f;
        public static final int san_sample=0x7f020040;
        public static final int sey_sample=0x7f020041;
        public static final int sig_sample=0x7f020042;
        public static final int singapore_sample=0x7f020043;
        public static final int southisland_sample=0x7f020044;
        public static final int stravel_r=0x7f020045;
        public static final int sydney_sample=0x7f020046;
        public static final int ta_sample=0x7f020047;
        public static final int ven_sample=0x7f020048;
        public static final int vf_sample=0x7f020049;
        public static final int ym_sample=0x7f02004a;
        public static final int zet_sample=0x7f02004b;
        public static final int Greenish=0x7f02004c;
        public static final int Purpish=0x7f02004d;
        public static final int Black=0x7f02004e;
        public static final int DGray=0x7f02004f;
        public static final int Seashell=0x7f020050;
        public static final int LPink=0x7f020051;
        public static final int MPurple=0x7f020052;
        public static final int Thistle=0x7f020053;
        public static final int DSBlue=0x7f020054;
        public static final int Snow=0x7f020055;
        public static final int MistyR=0x7f020056;
        public static final int PeachP=0x7f020057;
        public static final int DOrchid=0x7f020058;
        public static final int PVR=0x7f020059;
        public static final int White=0x7f02005a;
        public static final int lightGray=0x7f02005b;
        public static final int MidBlue=0x7f02005c;
        public static final int slateBlue1=0x7f02005d;
        public static final int slateBlue3=0x7f02005e;
        public static final int darkslateBlue=0x7f02005f;
        public static final int sgiGray96=0x7f020060;
        public static final int aliceblue=0x7f020061;
        public static final int gray22=0x7f020062;
    }
    public static final class id {
        public static final int ImageBttn01=0x7f07000a;
        public static final int ImageBttn02=0x7f07000b;
        public static final int mainlayout=0x7f070016;
        public static final int mapview=0x7f070017;
        public static final int IB1=0x7f070019;
        public static final int IB2=0x7f07001a;
        public static final int IB3=0x7f07001b;
        public static final int webview=0x7f07001d;
        public static final int LinearLayoutWeb=0x7f07001c;
        public static final int RelativeLayoutweb01=0x7f07001e;
        public static final int LinearLayout02=0x7f07001f;
        public static final int RelativeLayout01=0x7f07000d;
        public static final int ImageButton01=0x7f070010;
        public static final int RelativeLayout011=0x7f07000f;
        public static final int ScV01=0x7f07000e;
        public static final int asb=0x7f07000c;
        public static final int ImageView01=0x7f070002;
        public static final int ImageView04=0x7f070005;
        public static final int ImageView02=0x7f070003;
        public static final int ImageView05=0x7f070006;
        public static final int ImageView03=0x7f070004;
        public static final int ImageView06=0x7f070007;
        public static final int ImageView07=0x7f070008;
        public static final int ImageButton03=0x7f070012;
        public static final int ImageButton02=0x7f070011;
        public static final int TextView01=0x7f070018;
        public static final int listView=0x7f070001;
        public static final int ad=0x7f070000;
        public static final int save_img=0x7f070020;
        public static final int ImageButton04=0x7f070013;
        public static final int ImageButton05=0x7f070014;
        public static final int ImageButton06=0x7f070015;
        public static final int ImageView08=0x7f070009;
    }
    public static final class layout {
        public static final int africa=0x7f030000;
        public static final int america=0x7f030001;
        public static final int asia=0x7f030002;
        public static final int europe=0x7f030003;
        public static final int imgpanel=0x7f030004;
        public static final int main=0x7f030005;
        public static final int oceania=0x7f030006;
        public static final int others=0x7f030007;
        public static final int rmapv=0x7f030008;
        public static final int row=0x7f030009;
        public static final int web=0x7f03000a;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class string {
        public static final int hello=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int alert_dialog_ok=0x7f050002;
        public static final int alert_dialog_cancel=0x7f050003;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
