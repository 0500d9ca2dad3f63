package cn.com.dramevia.ranch;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int addfriend=0x7f020000;
        public static final int army=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int back=0x7f020003;
        
        
        
        public static final int balloon=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int bgframe=0x7f020006;
        public static final int bigframe=0x7f020007;
        public static final int caught=0x7f020008;
        public static final int changepage=0x7f020009;
        public static final int cleanshit=0x7f02000a;
        public static final int clock=0x7f02000b;
        public static final int coin=0x7f02000c;
        public static final int compose=0x7f02000d;
        public static final int composeing=0x7f02000e;
        public static final int composewait=0x7f02000f;
        public static final int copper=0x7f020010;
        public static final int crib_4001=0x7f020011;
        public static final int crib_4002=0x7f020012;
        public static final int crib_4003=0x7f020013;
        public static final int dbottom=0x7f020014;
        public static final int defend_3305=0x7f020015;
        public static final int defend_3306=0x7f020016;
        public static final int defend_3307=0x7f020017;
        public static final int defend_3308=0x7f020018;
        public static final int defend_3309=0x7f020019;
        public static final int defend_3310=0x7f02001a;
        public static final int defend_3311=0x7f02001b;
        public static final int defend_3312=0x7f02001c;
        public static final int defend_3313=0x7f02001d;
        public static final int defend_3314=0x7f02001e;
        public static final int delbtn=0x7f02001f;
        public static final int earlb=0x7f020020;
        public static final int eating=0x7f020021;
        public static final int effect=0x7f020022;
        public static final int exp_1=0x7f020023;
        public static final int exp_2=0x7f020024;
        public static final int flowergame=0x7f020025;
        public static final int friendtool=0x7f020026;
        public static final int ftxg_1=0x7f020027;
        public static final int ftxg_2=0x7f020028;
        public static final int golden=0x7f020029;
        public static final int guardian=0x7f02002a;
        public static final int guardianlv=0x7f02002b;
        public static final int harvest=0x7f02002c;
        public static final int head_6001=0x7f02002d;
        public static final int head_6002=0x7f02002e;
        public static final int head_6003=0x7f02002f;
        public static final int head_6004=0x7f020030;
        public static final int head_6005=0x7f020031;
        public static final int head_6006=0x7f020032;
        public static final int head_6007=0x7f020033;
        public static final int head_6008=0x7f020034;
        public static final int head_6009=0x7f020035;
        public static final int head_6010=0x7f020036;
        public static final int head_6501=0x7f020037;
        public static final int head_6502=0x7f020038;
        public static final int head_6503=0x7f020039;
        public static final int head_6504=0x7f02003a;
        public static final int head_6505=0x7f02003b;
        public static final int head_6506=0x7f02003c;
        public static final int head_6507=0x7f02003d;
        public static final int head_6508=0x7f02003e;
        public static final int head_6509=0x7f02003f;
        public static final int head_6510=0x7f020040;
        public static final int hint=0x7f020041;
        public static final int hintframe=0x7f020042;
        public static final int hintlevel=0x7f020043;
        public static final int hitmos=0x7f020044;
        public static final int house=0x7f020045;
        public static final int houselv=0x7f020046;
        public static final int hurry=0x7f020047;
        public static final int icon=0x7f020048;
        public static final int jl1001=0x7f020049;
        public static final int lbott=0x7f02004a;
        public static final int leftimg=0x7f02004b;
        public static final int level=0x7f02004c;
        public static final int light=0x7f02004d;
        public static final int lightstr=0x7f02004e;
        public static final int lmenu=0x7f02004f;
        public static final int load_1=0x7f020050;
        public static final int load_2=0x7f020051;
        public static final int loginlogo=0x7f020052;
        public static final int logo=0x7f020053;
        public static final int main_0004=0x7f020054;
        public static final int mayclean=0x7f020055;
        public static final int maycompose=0x7f020056;
        public static final int mayhit=0x7f020057;
        public static final int menuframe=0x7f020058;
        public static final int menuimg=0x7f020059;
        public static final int message=0x7f02005a;
        public static final int num=0x7f02005b;
        public static final int output_1001_2=0x7f02005c;
        public static final int output_1002_1=0x7f02005d;
        public static final int output_1002_2=0x7f02005e;
        public static final int output_1003_2=0x7f02005f;
        public static final int output_1004_2=0x7f020060;
        public static final int output_1005_2=0x7f020061;
        public static final int output_1006_1=0x7f020062;
        public static final int output_1007_1=0x7f020063;
        public static final int output_1008_2=0x7f020064;
        public static final int output_1009_1=0x7f020065;
        public static final int output_1010_1=0x7f020066;
        public static final int output_1011_1=0x7f020067;
        public static final int output_1011_2=0x7f020068;
        public static final int output_1012_1=0x7f020069;
        public static final int output_1012_2=0x7f02006a;
        public static final int output_1013_1=0x7f02006b;
        public static final int output_1014_1=0x7f02006c;
        public static final int output_1015_2=0x7f02006d;
        public static final int output_1016_2=0x7f02006e;
        public static final int output_1017_1=0x7f02006f;
        public static final int output_1017_2=0x7f020070;
        public static final int output_1018_1=0x7f020071;
        public static final int output_1019_1=0x7f020072;
        public static final int output_1020_1=0x7f020073;
        public static final int output_1021_2=0x7f020074;
        public static final int output_1022_1=0x7f020075;
        public static final int output_1022_2=0x7f020076;
        public static final int output_1023_1=0x7f020077;
        public static final int output_1024_1=0x7f020078;
        public static final int output_1026_1=0x7f020079;
        public static final int output_1026_2=0x7f02007a;
        public static final int output_1027_1=0x7f02007b;
        public static final int output_1028_1=0x7f02007c;
        public static final int output_1028_2=0x7f02007d;
        public static final int output_1029_1=0x7f02007e;
        public static final int output_1029_2=0x7f02007f;
        public static final int output_1030_1=0x7f020080;
        public static final int output_1031_1=0x7f020081;
        public static final int output_1032_1=0x7f020082;
        public static final int output_1033_2=0x7f020083;
        public static final int output_1034_1=0x7f020084;
        public static final int output_1035_1=0x7f020085;
        public static final int output_1036_2=0x7f020086;
        public static final int output_1037_1=0x7f020087;
        public static final int output_1038_1=0x7f020088;
        public static final int output_1039_1=0x7f020089;
        public static final int output_1040_2=0x7f02008a;
        public static final int output_1041_1=0x7f02008b;
        public static final int output_1042_1=0x7f02008c;
        public static final int output_1043_1=0x7f02008d;
        public static final int output_1044_1=0x7f02008e;
        public static final int output_1045_1=0x7f02008f;
        public static final int output_1046_1=0x7f020090;
        public static final int output_1046_2=0x7f020091;
        public static final int output_1047_2=0x7f020092;
        public static final int output_1048_2=0x7f020093;
        public static final int output_1049_1=0x7f020094;
        public static final int output_1050_1=0x7f020095;
        public static final int output_1051_1=0x7f020096;
        public static final int p_1=0x7f020097;
        public static final int prompt_1=0x7f020098;
        public static final int rank=0x7f020099;
        public static final int record=0x7f02009a;
        public static final int rect=0x7f02009b;
        public static final int renascence_1=0x7f02009c;
        public static final int renascence_2=0x7f02009d;
        public static final int rightimg=0x7f02009e;
        public static final int salebg=0x7f02009f;
        public static final int say=0x7f0200a0;
        public static final int sbutton=0x7f0200a1;
        public static final int shop_1001=0x7f0200a2;
        public static final int shop_1002=0x7f0200a3;
        public static final int shop_1003=0x7f0200a4;
        public static final int shop_1004=0x7f0200a5;
        public static final int shop_1005=0x7f0200a6;
        public static final int shop_1006=0x7f0200a7;
        public static final int shop_1007=0x7f0200a8;
        public static final int shop_1008=0x7f0200a9;
        public static final int shop_1009=0x7f0200aa;
        public static final int shop_1010=0x7f0200ab;
        public static final int shop_1011=0x7f0200ac;
        public static final int shop_1012=0x7f0200ad;
        public static final int shop_1013=0x7f0200ae;
        public static final int shop_1014=0x7f0200af;
        public static final int shop_1015=0x7f0200b0;
        public static final int shop_1016=0x7f0200b1;
        public static final int shop_1017=0x7f0200b2;
        public static final int shop_1018=0x7f0200b3;
        public static final int shop_1019=0x7f0200b4;
        public static final int shop_1020=0x7f0200b5;
        public static final int shop_1021=0x7f0200b6;
        public static final int shop_1022=0x7f0200b7;
        public static final int shop_1023=0x7f0200b8;
        public static final int shop_1024=0x7f0200b9;
        public static final int shop_1026=0x7f0200ba;
        public static final int shop_1027=0x7f0200bb;
        public static final int shop_1028=0x7f0200bc;
        public static final int shop_1029=0x7f0200bd;
        public static final int shop_1030=0x7f0200be;
        public static final int shop_1031=0x7f0200bf;
        public static final int shop_1032=0x7f0200c0;
        public static final int shop_1033=0x7f0200c1;
        public static final int shop_1034=0x7f0200c2;
        public static final int shop_1035=0x7f0200c3;
        public static final int shop_1036=0x7f0200c4;
        public static final int shop_1037=0x7f0200c5;
        public static final int shop_1038=0x7f0200c6;
        public static final int shop_1039=0x7f0200c7;
        public static final int shop_1040=0x7f0200c8;
        public static final int shop_1041=0x7f0200c9;
        public static final int shop_1042=0x7f0200ca;
        public static final int shop_1043=0x7f0200cb;
        public static final int shop_1044=0x7f0200cc;
        public static final int shop_1045=0x7f0200cd;
        public static final int shop_1046=0x7f0200ce;
        public static final int shop_1047=0x7f0200cf;
        public static final int shop_1048=0x7f0200d0;
        public static final int shop_1049=0x7f0200d1;
        public static final int shop_1050=0x7f0200d2;
        public static final int shop_1051=0x7f0200d3;
        public static final int shop_2001=0x7f0200d4;
        public static final int shop_2010=0x7f0200d5;
        public static final int shop_2011=0x7f0200d6;
        public static final int shop_2012=0x7f0200d7;
        public static final int shop_2013=0x7f0200d8;
        public static final int shop_2014=0x7f0200d9;
        public static final int shop_2016=0x7f0200da;
        public static final int shop_2017=0x7f0200db;
        public static final int shop_2018=0x7f0200dc;
        public static final int shop_2019=0x7f0200dd;
        public static final int shop_2020=0x7f0200de;
        public static final int shop_2021=0x7f0200df;
        public static final int shop_2026=0x7f0200e0;
        public static final int shop_2027=0x7f0200e1;
        public static final int shop_2028=0x7f0200e2;
        public static final int shop_2029=0x7f0200e3;
        public static final int shop_2030=0x7f0200e4;
        public static final int shop_2031=0x7f0200e5;
        public static final int shop_2032=0x7f0200e6;
        public static final int shop_2033=0x7f0200e7;
        public static final int shop_2034=0x7f0200e8;
        public static final int shop_2035=0x7f0200e9;
        public static final int shop_2036=0x7f0200ea;
        public static final int shop_2037=0x7f0200eb;
        public static final int shop_2100=0x7f0200ec;
        public static final int shop_2101=0x7f0200ed;
        public static final int shop_2110=0x7f0200ee;
        public static final int shop_2111=0x7f0200ef;
        public static final int shop_2112=0x7f0200f0;
        public static final int shop_2113=0x7f0200f1;
        public static final int shop_2114=0x7f0200f2;
        public static final int shop_2200=0x7f0200f3;
        public static final int shop_2201=0x7f0200f4;
        public static final int shop_2202=0x7f0200f5;
        public static final int shop_2203=0x7f0200f6;
        public static final int shop_2204=0x7f0200f7;
        public static final int shop_2205=0x7f0200f8;
        public static final int shop_2206=0x7f0200f9;
        public static final int shop_2207=0x7f0200fa;
        public static final int shop_2208=0x7f0200fb;
        public static final int shop_2209=0x7f0200fc;
        public static final int shop_2302=0x7f0200fd;
        public static final int shop_2306=0x7f0200fe;
        public static final int shop_2307=0x7f0200ff;
        public static final int shop_2309=0x7f020100;
        public static final int shop_2310=0x7f020101;
        public static final int shop_2311=0x7f020102;
        public static final int shop_2312=0x7f020103;
        public static final int shop_2313=0x7f020104;
        public static final int shop_2314=0x7f020105;
        public static final int shop_2317=0x7f020106;
        public static final int shop_2318=0x7f020107;
        public static final int shop_2319=0x7f020108;
        public static final int shop_2320=0x7f020109;
        public static final int shop_2322=0x7f02010a;
        public static final int shop_2323=0x7f02010b;
        public static final int shop_2324=0x7f02010c;
        public static final int shop_2326=0x7f02010d;
        public static final int shop_2327=0x7f02010e;
        public static final int shop_2328=0x7f02010f;
        public static final int shop_2329=0x7f020110;
        public static final int shop_2330=0x7f020111;
        public static final int shop_2331=0x7f020112;
        public static final int shop_2332=0x7f020113;
        public static final int shop_2334=0x7f020114;
        public static final int shop_2335=0x7f020115;
        public static final int shop_2337=0x7f020116;
        public static final int shop_2338=0x7f020117;
        public static final int shop_2339=0x7f020118;
        public static final int shop_2341=0x7f020119;
        public static final int shop_2342=0x7f02011a;
        public static final int shop_2343=0x7f02011b;
        public static final int shop_2344=0x7f02011c;
        public static final int shop_2345=0x7f02011d;
        public static final int shop_2346=0x7f02011e;
        public static final int shop_2349=0x7f02011f;
        public static final int shop_2350=0x7f020120;
        public static final int shop_2351=0x7f020121;
        public static final int shop_2501=0x7f020122;
        public static final int shop_2502=0x7f020123;
        public static final int shop_2503=0x7f020124;
        public static final int shop_2504=0x7f020125;
        public static final int shop_2505=0x7f020126;
        public static final int shop_2508=0x7f020127;
        public static final int shop_2511=0x7f020128;
        public static final int shop_2512=0x7f020129;
        public static final int shop_2515=0x7f02012a;
        public static final int shop_2516=0x7f02012b;
        public static final int shop_2517=0x7f02012c;
        public static final int shop_2521=0x7f02012d;
        public static final int shop_2522=0x7f02012e;
        public static final int shop_2526=0x7f02012f;
        public static final int shop_2528=0x7f020130;
        public static final int shop_2529=0x7f020131;
        public static final int shop_2533=0x7f020132;
        public static final int shop_2536=0x7f020133;
        public static final int shop_2540=0x7f020134;
        public static final int shop_2546=0x7f020135;
        public static final int shop_2547=0x7f020136;
        public static final int shop_2548=0x7f020137;
        public static final int shop_3301=0x7f020138;
        public static final int shop_3302=0x7f020139;
        public static final int shop_3303=0x7f02013a;
        public static final int shop_3304=0x7f02013b;
        public static final int shop_3305=0x7f02013c;
        public static final int shop_3306=0x7f02013d;
        public static final int shop_3307=0x7f02013e;
        public static final int shop_3308=0x7f02013f;
        public static final int shop_3309=0x7f020140;
        public static final int shop_3310=0x7f020141;
        public static final int shop_3311=0x7f020142;
        public static final int shop_3312=0x7f020143;
        public static final int shop_3313=0x7f020144;
        public static final int shop_3314=0x7f020145;
        public static final int shop_9001=0x7f020146;
        public static final int shop_9002=0x7f020147;
        public static final int shop_9003=0x7f020148;
        public static final int shop_9004=0x7f020149;
        public static final int shop_9101=0x7f02014a;
        public static final int shop_9102=0x7f02014b;
        public static final int shop_9103=0x7f02014c;
        public static final int shop_9104=0x7f02014d;
        public static final int shop_9105=0x7f02014e;
        public static final int shop_9106=0x7f02014f;
        public static final int shop_9107=0x7f020150;
        public static final int shop_9108=0x7f020151;
        public static final int silver=0x7f020152;
        public static final int speedhint=0x7f020153;
        public static final int sprite_1001_1=0x7f020154;
        public static final int sprite_1001_2=0x7f020155;
        public static final int sprite_1001_3=0x7f020156;
        public static final int sprite_1001_4=0x7f020157;
        public static final int sprite_1002_1=0x7f020158;
        public static final int sprite_1002_2=0x7f020159;
        public static final int sprite_1002_3=0x7f02015a;
        public static final int sprite_1002_4=0x7f02015b;
        public static final int sprite_1003_1=0x7f02015c;
        public static final int sprite_1003_2=0x7f02015d;
        public static final int sprite_1003_3=0x7f02015e;
        public static final int sprite_1003_4=0x7f02015f;
        public static final int sprite_1004_1=0x7f020160;
        public static final int sprite_1004_2=0x7f020161;
        public static final int sprite_1004_3=0x7f020162;
        public static final int sprite_1004_4=0x7f020163;
        public static final int sprite_1005_1=0x7f020164;
        public static final int sprite_1005_2=0x7f020165;
        public static final int sprite_1005_3=0x7f020166;
        public static final int sprite_1005_4=0x7f020167;
        public static final int sprite_1006_1=0x7f020168;
        public static final int sprite_1006_2=0x7f020169;
        public static final int sprite_1006_3=0x7f02016a;
        public static final int sprite_1006_4=0x7f02016b;
        public static final int sprite_1007_1=0x7f02016c;
        public static final int sprite_1007_2=0x7f02016d;
        public static final int sprite_1007_3=0x7f02016e;
        public static final int sprite_1007_4=0x7f02016f;
        public static final int sprite_1008_1=0x7f020170;
        public static final int sprite_1008_2=0x7f020171;
        public static final int sprite_1008_3=0x7f020172;
        public static final int sprite_1008_4=0x7f020173;
        public static final int sprite_1009_1=0x7f020174;
        public static final int sprite_1009_2=0x7f020175;
        public static final int sprite_1009_3=0x7f020176;
        public static final int sprite_1009_4=0x7f020177;
        public static final int sprite_1010_1=0x7f020178;
        public static final int sprite_1010_2=0x7f020179;
        public static final int sprite_1010_3=0x7f02017a;
        public static final int sprite_1010_4=0x7f02017b;
        public static final int sprite_1011_1=0x7f02017c;
        public static final int sprite_1011_2=0x7f02017d;
        public static final int sprite_1011_3=0x7f02017e;
        public static final int sprite_1011_4=0x7f02017f;
        public static final int sprite_1012_1=0x7f020180;
        public static final int sprite_1012_2=0x7f020181;
        public static final int sprite_1012_3=0x7f020182;
        public static final int sprite_1012_4=0x7f020183;
        public static final int sprite_1013_1=0x7f020184;
        public static final int sprite_1013_2=0x7f020185;
        public static final int sprite_1013_3=0x7f020186;
        public static final int sprite_1013_4=0x7f020187;
        public static final int sprite_1014_1=0x7f020188;
        public static final int sprite_1014_2=0x7f020189;
        public static final int sprite_1014_3=0x7f02018a;
        public static final int sprite_1014_4=0x7f02018b;
        public static final int sprite_1015_1=0x7f02018c;
        public static final int sprite_1015_2=0x7f02018d;
        public static final int sprite_1015_3=0x7f02018e;
        public static final int sprite_1015_4=0x7f02018f;
        public static final int sprite_1016_1=0x7f020190;
        public static final int sprite_1016_2=0x7f020191;
        public static final int sprite_1016_3=0x7f020192;
        public static final int sprite_1016_4=0x7f020193;
        public static final int sprite_1017_1=0x7f020194;
        public static final int sprite_1017_2=0x7f020195;
        public static final int sprite_1017_3=0x7f020196;
        public static final int sprite_1017_4=0x7f020197;
        public static final int sprite_1018_1=0x7f020198;
        public static final int sprite_1018_2=0x7f020199;
        public static final int sprite_1018_3=0x7f02019a;
        public static final int sprite_1018_4=0x7f02019b;
        public static final int sprite_1019_1=0x7f02019c;
        public static final int sprite_1019_2=0x7f02019d;
        public static final int sprite_1019_3=0x7f02019e;
        public static final int sprite_1019_4=0x7f02019f;
        public static final int sprite_1020_1=0x7f0201a0;
        public static final int sprite_1020_2=0x7f0201a1;
        public static final int sprite_1020_3=0x7f0201a2;
        public static final int sprite_1020_4=0x7f0201a3;
        public static final int sprite_1021_1=0x7f0201a4;
        public static final int sprite_1021_2=0x7f0201a5;
        public static final int sprite_1021_3=0x7f0201a6;
        public static final int sprite_1021_4=0x7f0201a7;
        public static final int sprite_1022_1=0x7f0201a8;
        public static final int sprite_1022_2=0x7f0201a9;
        public static final int sprite_1022_3=0x7f0201aa;
        public static final int sprite_1022_4=0x7f0201ab;
        public static final int sprite_1023_1=0x7f0201ac;
        public static final int sprite_1023_2=0x7f0201ad;
        public static final int sprite_1023_3=0x7f0201ae;
        public static final int sprite_1023_4=0x7f0201af;
        public static final int sprite_1024_1=0x7f0201b0;
        public static final int sprite_1024_2=0x7f0201b1;
        public static final int sprite_1024_3=0x7f0201b2;
        public static final int sprite_1024_4=0x7f0201b3;
        public static final int sprite_1026_1=0x7f0201b4;
        public static final int sprite_1026_2=0x7f0201b5;
        public static final int sprite_1026_3=0x7f0201b6;
        public static final int sprite_1026_4=0x7f0201b7;
        public static final int sprite_1027_1=0x7f0201b8;
        public static final int sprite_1027_2=0x7f0201b9;
        public static final int sprite_1027_3=0x7f0201ba;
        public static final int sprite_1027_4=0x7f0201bb;
        public static final int sprite_1028_1=0x7f0201bc;
        public static final int sprite_1028_2=0x7f0201bd;
        public static final int sprite_1028_3=0x7f0201be;
        public static final int sprite_1028_4=0x7f0201bf;
        public static final int sprite_1029_1=0x7f0201c0;
        public static final int sprite_1029_2=0x7f0201c1;
        public static final int sprite_1029_3=0x7f0201c2;
        public static final int sprite_1029_4=0x7f0201c3;
        public static final int sprite_1030_1=0x7f0201c4;
        public static final int sprite_1030_2=0x7f0201c5;
        public static final int sprite_1030_3=0x7f0201c6;
        public static final int sprite_1030_4=0x7f0201c7;
        public static final int sprite_1031_1=0x7f0201c8;
        public static final int sprite_1031_2=0x7f0201c9;
        public static final int sprite_1031_3=0x7f0201ca;
        public static final int sprite_1031_4=0x7f0201cb;
        public static final int sprite_1032_1=0x7f0201cc;
        public static final int sprite_1032_2=0x7f0201cd;
        public static final int sprite_1032_3=0x7f0201ce;
        public static final int sprite_1032_4=0x7f0201cf;
        public static final int sprite_1033_1=0x7f0201d0;
        public static final int sprite_1033_2=0x7f0201d1;
        public static final int sprite_1033_3=0x7f0201d2;
        public static final int sprite_1033_4=0x7f0201d3;
        public static final int sprite_1034_1=0x7f0201d4;
        public static final int sprite_1034_2=0x7f0201d5;
        public static final int sprite_1034_3=0x7f0201d6;
        public static final int sprite_1034_4=0x7f0201d7;
        public static final int sprite_1035_1=0x7f0201d8;
        public static final int sprite_1035_2=0x7f0201d9;
        public static final int sprite_1035_3=0x7f0201da;
        public static final int sprite_1035_4=0x7f0201db;
        public static final int sprite_1036_1=0x7f0201dc;
        public static final int sprite_1036_2=0x7f0201dd;
        public static final int sprite_1036_3=0x7f0201de;
        public static final int sprite_1036_4=0x7f0201df;
        public static final int sprite_1037_1=0x7f0201e0;
        public static final int sprite_1037_2=0x7f0201e1;
        public static final int sprite_1037_3=0x7f0201e2;
        public static final int sprite_1037_4=0x7f0201e3;
        public static final int sprite_1038_1=0x7f0201e4;
        public static final int sprite_1038_2=0x7f0201e5;
        public static final int sprite_1038_3=0x7f0201e6;
        public static final int sprite_1038_4=0x7f0201e7;
        public static final int sprite_1039_1=0x7f0201e8;
        public static final int sprite_1039_2=0x7f0201e9;
        public static final int sprite_1039_3=0x7f0201ea;
        public static final int sprite_1039_4=0x7f0201eb;
        public static final int sprite_1040_1=0x7f0201ec;
        public static final int sprite_1040_2=0x7f0201ed;
        public static final int sprite_1040_3=0x7f0201ee;
        public static final int sprite_1040_4=0x7f0201ef;
        public static final int sprite_1041_1=0x7f0201f0;
        public static final int sprite_1041_2=0x7f0201f1;
        public static final int sprite_1041_3=0x7f0201f2;
        public static final int sprite_1041_4=0x7f0201f3;
        public static final int sprite_1042_1=0x7f0201f4;
        public static final int sprite_1042_2=0x7f0201f5;
        public static final int sprite_1042_3=0x7f0201f6;
        public static final int sprite_1042_4=0x7f0201f7;
        public static final int sprite_1043_1=0x7f0201f8;
        public static final int sprite_1043_2=0x7f0201f9;
        public static final int sprite_1043_3=0x7f0201fa;
        public static final int sprite_1043_4=0x7f0201fb;
        public static final int sprite_1044_1=0x7f0201fc;
        public static final int sprite_1044_2=0x7f0201fd;
        public static final int sprite_1044_3=0x7f0201fe;
        public static final int sprite_1044_4=0x7f0201ff;
        public static final int sprite_1045_1=0x7f020200;
        public static final int sprite_1045_2=0x7f020201;
        public static final int sprite_1045_3=0x7f020202;
        public static final int sprite_1045_4=0x7f020203;
        public static final int sprite_1046_1=0x7f020204;
        public static final int sprite_1046_2=0x7f020205;
        public static final int sprite_1046_3=0x7f020206;
        public static final int sprite_1046_4=0x7f020207;
        public static final int sprite_1047_1=0x7f020208;
        public static final int sprite_1047_2=0x7f020209;
        public static final int sprite_1047_3=0x7f02020a;
        public static final int sprite_1047_4=0x7f02020b;
        public static final int sprite_1048_1=0x7f02020c;
        public static final int sprite_1048_2=0x7f02020d;
        public static final int sprite_1048_3=0x7f02020e;
        public static final int sprite_1048_4=0x7f02020f;
        public static final int sprite_1049_1=0x7f020210;
        public static final int sprite_1049_2=0x7f020211;
        public static final int sprite_1049_3=0x7f020212;
        public static final int sprite_1049_4=0x7f020213;
        public static final int sprite_1050_1=0x7f020214;
        public static final int sprite_1050_2=0x7f020215;
        public static final int sprite_1050_3=0x7f020216;
        public static final int sprite_1050_4=0x7f020217;
        public static final int sprite_1051_1=0x7f020218;
        public static final int sprite_1051_2=0x7f020219;
        public static final int sprite_1051_3=0x7f02021a;
        public static final int sprite_1051_4=0x7f02021b;
        public static final int sprite_3001_shit=0x7f02021c;
        public static final int sprite_3101_mos=0x7f02021d;
        public static final int star=0x7f02021e;
        public static final int taskhint=0x7f02021f;
        public static final int toolbar=0x7f020220;
        public static final int toolbar_0=0x7f020221;
        public static final int toolbar_1=0x7f020222;
        public static final int toolbar_10=0x7f020223;
        public static final int toolbar_2=0x7f020224;
        public static final int toolbar_3=0x7f020225;
        public static final int toolbar_4=0x7f020226;
        public static final int toolbar_5=0x7f020227;
        public static final int toolbar_6=0x7f020228;
        public static final int toolbar_7=0x7f020229;
        public static final int toolbar_8=0x7f02022a;
        public static final int up=0x7f02022b;
        public static final int vip=0x7f02022c;
        public static final int windmill2=0x7f02022d;
        public static final int yieldly=0x7f02022e;
        
        
    }
	
    public static final class raw {
        public static final int changestring=0x7f040000;
        public static final int channel=0x7f040001;
        public static final int read=0x7f040002;
    }
	
    public static final class integer {
    	public static final int TopH=0x7f050000;
    	public static final int leftW=0x7f050001;
    	
    	public static final int bottomH=0x7f050002;
    	
    	
    	public static final int mHDis = 0x7f050003;
    	public static final int mLDis = 0x7f050004;
    	public static final int mLeftDis = 0x7f050005;
    	public static final int mUpDis = 0x7f050006;
    	public static final int LeftX= 0x7f050007;
		public static final int Width= 0x7f050008;
		public static final int itemW= 0x7f050009;
		
		public static final int headImgX= 0x7f05000b;
		public static final int headImgY= 0x7f05000c;
		
		public static final int offh= 0x7f05000a;
		
		public static final int disW= 0x7f05000d;
		public static final int disH= 0x7f05000e;
		public static final int ecDisW= 0x7f05000f;
		public static final int ecDisH= 0x7f050010;
		public static final int disWH= 0x7f050011;
		public static final int headY= 0x7f050012;
		public static final int dis= 0x7f050013;
		
		public static final int fImgW= 0x7f050015;
		public static final int fImgH= 0x7f050016;
		public static final int radiusH= 0x7f050014;
		
		public static final int mimgW= 0x7f050017;
		public static final int mimgH= 0x7f050018;
		
		public static final int imgDW= 0x7f050019;
		public static final int imgDH= 0x7f05001a;
		
		public static final int imgW= 0x7f05001b;
		public static final int imgH= 0x7f05001c;
		
		public static final int eachH= 0x7f05001d;
		
		public static final int headDis= 0x7f05001e;
		
		
		public static final int sX= 0x7f05001f;
		public static final int sY= 0x7f050020;
		
		
		public static final int hDisW= 0x7f050021;
		
		public static final int tHDisW= 0x7f050022;
		public static final int tHDisH= 0x7f050023;
		
		public static final int tLRDis= 0x7f050024;
		public static final int tUpDis= 0x7f050025;
		public static final int tDownDis= 0x7f050026;
		
		
		
		public static final int zoomVal= 0x7f050027;
		public static final int bsTopH= 0x7f050028;
		
		
		public static final int pDisX= 0x7f050029;
		public static final int pDisY= 0x7f05002a;
		
		public static final int fDownH= 0x7f05002b;
		public static final int coinH= 0x7f05002c;
		public static final int size= 0x7f05002d;
    }
    
    
	
    public static final class string {
    	public static final int sex=0x7f060007;
    	public static final int sex1=0x7f060008;
    	public static final int text1=0x7f060009;
    	public static final int boy=0x7f06000a;
    	public static final int male=0x7f06000b;
    	public static final int returnscreen=0x7f06000c;
    	
    	public static final int nullstr=0x7f06000d;
		public static final int text2=0x7f06000e;
		public static final int phone=0x7f06000f;
		
		public static final int alert_dialog_null1_title=0x7f060011;
		public static final int alert_dialog_null2_title=0x7f060012;
		public static final int alert_dialog_phone_title=0x7f060013;
		public static final int alert_dialog_ok=0x7f060014;
		public static final int alert_dialog_cancel=0x7f060015;
		
		public static final int username=0x7f060010;
		
		public static final int hello=0x7f060000;
		public static final int app_name=0x7f060001;
		public static final int buttonname=0x7f060002;
		public static final int textHint=0x7f060006;
		public static final int edittext1=0x7f060003;
		public static final int textappname=0x7f060004;
		
		public static final int textChecking=0x7f060005;
		
		
		
        
        
        
    }
    
    
    public static final class layout {
    	public static final int main=0x7f030003;
    	public static final int regist=0x7f030004;
    	
    	public static final int input=0x7f030000;
    	public static final int input_1=0x7f030001;
    	public static final int input_2=0x7f030002;
    	public static final int registform=0x7f030005;
    	
    	public static final int textinput=0x7f030006;
    	public static final int webview=0x7f030007;
		
    }
    public static final class id {
    	
    	public static final int e_username=0x7f070000;
    	public static final int t_username=0x7f070001;
    	public static final int e_password=0x7f070003;
    	public static final int t_password=0x7f070002;
    	public static final int TextView01=0x7f070004;
    	public static final int EditText01=0x7f070005;
    	public static final int RadioGroup01=0x7f070006;
    	public static final int RadioButton01=0x7f070007;
    	public static final int RadioButton02=0x7f070008;
    	public static final int title_image=0x7f070009;
    	
    	public static final int TextChecking=0x7f07000a;
    	public static final int button1=0x7f07000b;
    	public static final int button2=0x7f07000c;
    	public static final int WebView=0x7f07000d;
    	
    }
    
    
    
    
    
    
    
}
