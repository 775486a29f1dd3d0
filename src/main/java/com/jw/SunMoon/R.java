package com.jw.SunMoon;

public final class R {
    public static final class attr {
        public static final int adEventListenerClass = 0x7f01000a;
        public static final int adInterval = 0x7f010003;
        public static final int animation = 0x7f010004;
        public static final int bgColor = 0x7f01000e;
        public static final int defaultAdClickThru = 0x7f010008;
        public static final int defaultAdImage = 0x7f010007;
        public static final int displayMode = 0x7f010002;
        public static final int section = 0x7f010009;
        public static final int siteId = 0x7f010005;
        public static final int testMode = 0x7f01000b;
        public static final int requestMode = 0x7f01000d;
        public static final int placement = 0x7f010000;
        public static final int mediaType = 0x7f010001;
        public static final int publisherId = 0x7f010006;
        public static final int textColor = 0x7f01000f;
        public static final int renderAdOnCreate = 0x7f01000c;
    }
    public static final class color {
        public static final int background0=0x7f040000;
        public static final int dark_blue=0x7f04000c;
        public static final int dark_cyan=0x7f04000e;
        public static final int dark_green=0x7f04000b;
        public static final int dark_magenta=0x7f04000f;
        public static final int dark_orange=0x7f040010;
        public static final int dark_red=0x7f04000a;
        public static final int dark_white=0x7f040011;
        public static final int dark_yellow=0x7f04000d;
        public static final int solid_black=0x7f040001;
        public static final int solid_blue=0x7f040004;
        public static final int solid_cyan=0x7f040006;
        public static final int solid_green=0x7f040003;
        public static final int solid_magenta=0x7f040007;
        public static final int solid_orange=0x7f040008;
        public static final int solid_red=0x7f040002;
        public static final int solid_white=0x7f040009;
        public static final int solid_yellow=0x7f040005;
        public static final int thin_blue=0x7f040014;
        public static final int thin_cyan=0x7f040016;
        public static final int thin_green=0x7f040013;
        public static final int thin_magenta=0x7f040017;
        public static final int thin_orange=0x7f040018;
        public static final int thin_red=0x7f040012;
        public static final int thin_white=0x7f040019;
        public static final int thin_yellow=0x7f040015;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int launcher=0x7f020001;
        public static final int mi00=0x7f020002;
        public static final int mi01=0x7f020003;
        public static final int mi02=0x7f020004;
        public static final int mi03=0x7f020005;
        public static final int mi04=0x7f020006;
        public static final int mi05=0x7f020007;
        public static final int mi06=0x7f020008;
        public static final int mi07=0x7f020009;
        public static final int mi08=0x7f02000a;
        public static final int mi09=0x7f02000b;
        public static final int mi10=0x7f02000c;
        public static final int mi11=0x7f02000d;
        public static final int mi12=0x7f02000e;
        public static final int mi13=0x7f02000f;
        public static final int mi14=0x7f020010;
        public static final int mi15=0x7f020011;
        public static final int mi16=0x7f020012;
        public static final int mi17=0x7f020013;
        public static final int mi18=0x7f020014;
        public static final int mi19=0x7f020015;
        public static final int mi20=0x7f020016;
        public static final int mi21=0x7f020017;
        public static final int mi22=0x7f020018;
        public static final int mi23=0x7f020019;
    }
    public static final class id {
        public static final int aboutBut=0x7f06001c;
        public static final int aboutTV=0x7f060000;
        public static final int daylightLabelTV=0x7f06000f;
        public static final int daylightValueTV=0x7f060010;
        public static final int latTV=0x7f060007;
        public static final int lonTV=0x7f060008;
        public static final int mChgDateBut=0x7f060003;
        public static final int mChgTimeBut=0x7f060005;
        public static final int mNowBut=0x7f060006;
        public static final int moonImageIV=0x7f06001b;
        public static final int moonPhaseLabelTV=0x7f060015;
        public static final int moonPhaseValueTV=0x7f060016;
        public static final int moonRiseLabelTV=0x7f060017;
        public static final int moonRiseValueTV=0x7f060018;
        public static final int moonSetLabelTV=0x7f060019;
        public static final int moonSetValueTV=0x7f06001a;
        public static final int nextBut=0x7f060004;
        public static final int prevBut=0x7f060002;
        public static final int quitBut=0x7f06001d;
        public static final int space1=0x7f06001e;
        public static final int space2=0x7f06001f;
        public static final int space3=0x7f060020;
        public static final int space4=0x7f060021;
        public static final int space5=0x7f060022;
        public static final int sunAltAzLabelTV=0x7f060011;
        public static final int sunAltAzValueTV=0x7f060012;
        public static final int sunAltNoonLabelTV=0x7f060013;
        public static final int sunAltNoonValueTV=0x7f060014;
        public static final int sunnoonLabelTV=0x7f06000b;
        public static final int sunnoonValueTV=0x7f06000c;
        public static final int sunriseLabelTV=0x7f060009;
        public static final int sunriseValueTV=0x7f06000a;
        public static final int sunsetLabelTV=0x7f06000d;
        public static final int sunsetValueTV=0x7f06000e;
        public static final int titleTV=0x7f060001;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int GPSLocInvalid=0x7f05001c;
        public static final int aboutAppName=0x7f05001d;
        public static final int aboutText=0x7f05001e;
        public static final int appName=0x7f050000;
        public static final int datebutLabel=0x7f050002;
        public static final int daylightLabelTVlabel=0x7f05000f;
        public static final int daylightValueTVlabel=0x7f050010;
        public static final int latTVlabel=0x7f050007;
        public static final int lonTVlabel=0x7f050008;
        public static final int mainTitle=0x7f050001;
        public static final int moonPhaseLabelTVlabel=0x7f050015;
        public static final int moonPhaseValueTVlabel=0x7f050016;
        public static final int moonRiseLabelTVlabel=0x7f050017;
        public static final int moonRiseValueTVlabel=0x7f050018;
        public static final int moonSetLabelTVlabel=0x7f050019;
        public static final int moonSetValueTVlabel=0x7f05001a;
        public static final int needGPS=0x7f05001b;
        public static final int nextbutLabel=0x7f050006;
        public static final int nowbutLabel=0x7f050004;
        public static final int prevbutLabel=0x7f050005;
        public static final int sunAltAzLabelTVlabel=0x7f050011;
        public static final int sunAltAzValueTVlabel=0x7f050012;
        public static final int sunAltNoonLabelTVlabel=0x7f050013;
        public static final int sunAltNoonValueTVlabel=0x7f050014;
        public static final int sunnoonLabelTVlabel=0x7f05000b;
        public static final int sunnoonValueTVlabel=0x7f05000c;
        public static final int sunriseLabelTVlabel=0x7f050009;
        public static final int sunriseValueTVlabel=0x7f05000a;
        public static final int sunsetLabelTVlabel=0x7f05000d;
        public static final int sunsetValueTVlabel=0x7f05000e;
        public static final int timebutLabel=0x7f050003;
    }
    public static final class styleable {
        public static final int[] QWAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int QWAdView_adEventListenerClass = 10;
        public static final int QWAdView_adInterval = 3;
        public static final int QWAdView_animation = 4;
        public static final int QWAdView_bgColor = 14;
        public static final int QWAdView_defaultAdClickThru = 8;
        public static final int QWAdView_defaultAdImage = 7;
        public static final int QWAdView_displayMode = 2;
        public static final int QWAdView_mediaType = 1;
        public static final int QWAdView_placement = 0;
        public static final int QWAdView_publisherId = 6;
        public static final int QWAdView_renderAdOnCreate = 12;
        public static final int QWAdView_requestMode = 13;
        public static final int QWAdView_section = 9;
        public static final int QWAdView_siteId = 5;
        public static final int QWAdView_testMode = 11;
        public static final int QWAdView_textColor = 15;
    };
}
