/*
 * Holds 208 hard-coded integers in the resIdCap and resIdLow series, where each letter A to Z has
 * a plain member and members suffixed 0, 1 and 2, followed by four layout values copied from the
 * generated R class. Each literal is a static final int, so Java treats it as a compile-time
 * constant that is inlined into callers and can serve as a switch case label. No two of the 208
 * literals are equal. Values rise with the suffix: every plain value is below every 0 value, every
 * 0 below every 1, and every 1 below every 2.
 */
package app.res4;

import net.daldedex.portal.R;

/**
 * Declared final, so it cannot be subclassed; callers read its static fields through the class
 * name.
 */
public final class ResIdsGroupG
{
    /**
     * Callers compiled before a literal here is edited keep their own inlined copy of the old
     * value, so every caller must be rebuilt with this class. resIdCapA is one above resIdLowZ, so
     * the plain resIdLow and resIdCap values form one ascending, though not gap-free, sequence
     * from resIdLowA to resIdCapZ.
     */
    public static final int resIdCapA = 2131558576;

    /**
     * The 0-suffixed resIdCap values run from 2131559241 to 2131559266 by ones, starting one above
     * resIdLowZ0. Each equals resIdCapA0 plus its letter's distance from A; resIdCapF0 =
     * 2131559241 + 5 = 2131559246.
     */
    public static final int resIdCapA0 = 2131559241;

    /**
     * The 1-suffixed resIdCap values step by one from here to resIdCapY1 at 2131559673, so the
     * letter-offset sum holds for A1 to Y1 only.
     */
    public static final int resIdCapA1 = 2131559649;

    /**
     * The 2-suffixed resIdCap values start one above resIdLowZ2 and step by one up to resIdCapY2
     * at 2131559726.
     */
    public static final int resIdCapA2 = 2131559702;

    public static final int resIdCapB = 2131558577;

    public static final int resIdCapB0 = 2131559242;

    public static final int resIdCapB1 = 2131559650;

    public static final int resIdCapB2 = 2131559703;

    public static final int resIdCapC = 2131558578;

    public static final int resIdCapC0 = 2131559243;

    public static final int resIdCapC1 = 2131559651;

    public static final int resIdCapC2 = 2131559704;

    public static final int resIdCapD = 2131558579;

    public static final int resIdCapD0 = 2131559244;

    public static final int resIdCapD1 = 2131559652;

    public static final int resIdCapD2 = 2131559705;

    public static final int resIdCapE = 2131558580;

    public static final int resIdCapE0 = 2131559245;

    public static final int resIdCapE1 = 2131559653;

    public static final int resIdCapE2 = 2131559706;

    public static final int resIdCapF = 2131558581;

    public static final int resIdCapF0 = 2131559246;

    public static final int resIdCapF1 = 2131559654;

    public static final int resIdCapF2 = 2131559707;

    public static final int resIdCapG = 2131558582;

    public static final int resIdCapG0 = 2131559247;

    public static final int resIdCapG1 = 2131559655;

    public static final int resIdCapG2 = 2131559708;

    public static final int resIdCapH = 2131558583;

    public static final int resIdCapH0 = 2131559248;

    public static final int resIdCapH1 = 2131559656;

    public static final int resIdCapH2 = 2131559709;

    public static final int resIdCapI = 2131558584;

    public static final int resIdCapI0 = 2131559249;

    public static final int resIdCapI1 = 2131559657;

    public static final int resIdCapI2 = 2131559710;

    public static final int resIdCapJ = 2131558585;

    public static final int resIdCapJ0 = 2131559250;

    public static final int resIdCapJ1 = 2131559658;

    public static final int resIdCapJ2 = 2131559711;

    public static final int resIdCapK = 2131558586;

    public static final int resIdCapK0 = 2131559251;

    public static final int resIdCapK1 = 2131559659;

    public static final int resIdCapK2 = 2131559712;

    public static final int resIdCapL = 2131558587;

    public static final int resIdCapL0 = 2131559252;

    public static final int resIdCapL1 = 2131559660;

    public static final int resIdCapL2 = 2131559713;

    public static final int resIdCapM = 2131558588;

    public static final int resIdCapM0 = 2131559253;

    public static final int resIdCapM1 = 2131559661;

    public static final int resIdCapM2 = 2131559714;

    /**
     * The plain resIdCap run breaks here: resIdCapN is 45 above resIdCapM, so no plain resIdCap
     * value past M can be found by adding a letter offset to resIdCapA.
     */
    public static final int resIdCapN = 2131558633;

    public static final int resIdCapN0 = 2131559254;

    public static final int resIdCapN1 = 2131559662;

    public static final int resIdCapN2 = 2131559715;

    public static final int resIdCapO = 2131558634;

    public static final int resIdCapO0 = 2131559255;

    public static final int resIdCapO1 = 2131559663;

    public static final int resIdCapO2 = 2131559716;

    public static final int resIdCapP = 2131558635;

    public static final int resIdCapP0 = 2131559256;

    public static final int resIdCapP1 = 2131559664;

    public static final int resIdCapP2 = 2131559717;

    /**
     * A second break: resIdCapQ is 54 above resIdCapP, then resIdCapQ to resIdCapY step by one
     * again.
     */
    public static final int resIdCapQ = 2131558689;

    public static final int resIdCapQ0 = 2131559257;

    public static final int resIdCapQ1 = 2131559665;

    public static final int resIdCapQ2 = 2131559718;

    public static final int resIdCapR = 2131558690;

    public static final int resIdCapR0 = 2131559258;

    public static final int resIdCapR1 = 2131559666;

    public static final int resIdCapR2 = 2131559719;

    public static final int resIdCapS = 2131558691;

    public static final int resIdCapS0 = 2131559259;

    public static final int resIdCapS1 = 2131559667;

    public static final int resIdCapS2 = 2131559720;

    public static final int resIdCapT = 2131558692;

    public static final int resIdCapT0 = 2131559260;

    public static final int resIdCapT1 = 2131559668;

    public static final int resIdCapT2 = 2131559721;

    public static final int resIdCapU = 2131558693;

    public static final int resIdCapU0 = 2131559261;

    public static final int resIdCapU1 = 2131559669;

    public static final int resIdCapU2 = 2131559722;

    public static final int resIdCapV = 2131558694;

    public static final int resIdCapV0 = 2131559262;

    public static final int resIdCapV1 = 2131559670;

    public static final int resIdCapV2 = 2131559723;

    public static final int resIdCapW = 2131558695;

    public static final int resIdCapW0 = 2131559263;

    public static final int resIdCapW1 = 2131559671;

    public static final int resIdCapW2 = 2131559724;

    public static final int resIdCapX = 2131558696;

    public static final int resIdCapX0 = 2131559264;

    public static final int resIdCapX1 = 2131559672;

    public static final int resIdCapX2 = 2131559725;

    public static final int resIdCapY = 2131558697;

    public static final int resIdCapY0 = 2131559265;

    public static final int resIdCapY1 = 2131559673;

    public static final int resIdCapY2 = 2131559726;

    /**
     * resIdCapZ is 4 above resIdCapY rather than 1, the last break in the plain resIdCap series.
     */
    public static final int resIdCapZ = 2131558701;

    /**
     * resIdCapZ0 is one below resIdLowA1, so the 0-suffixed resIdCap run leads straight into the
     * 1-suffixed resIdLow run.
     */
    public static final int resIdCapZ0 = 2131559266;

    /**
     * resIdCapZ1 is 2 above resIdCapY1, skipping one value, and sits one below resIdLowA2.
     */
    public static final int resIdCapZ1 = 2131559675;

    /**
     * resIdCapZ2 is 48 above resIdCapY2 and is the largest literal in the class.
     */
    public static final int resIdCapZ2 = 2131559774;

    /**
     * resIdLowA is the smallest literal in the class; the plain resIdLow values step by one from
     * here to resIdLowQ at 2131558473, e.g. resIdLowH = 2131558457 + 7 = 2131558464.
     */
    public static final int resIdLowA = 2131558457;

    /**
     * The 0-suffixed resIdLow values start unevenly: resIdLowB0 is 4 above resIdLowA0, then C0 and
     * D0 follow by ones.
     */
    public static final int resIdLowA0 = 2131559173;

    /**
     * The 1-suffixed resIdLow values start one above resIdCapZ0 and step by one from resIdLowA1 to
     * resIdLowF1 at 2131559272.
     */
    public static final int resIdLowA1 = 2131559267;

    /**
     * The 2-suffixed resIdLow values run by ones to resIdLowZ2, so each is resIdLowA2 plus its
     * letter's distance from A; resIdLowK2 = 2131559676 + 10 = 2131559686.
     */
    public static final int resIdLowA2 = 2131559676;

    public static final int resIdLowB = 2131558458;

    public static final int resIdLowB0 = 2131559177;

    public static final int resIdLowB1 = 2131559268;

    public static final int resIdLowB2 = 2131559677;

    public static final int resIdLowC = 2131558459;

    public static final int resIdLowC0 = 2131559178;

    public static final int resIdLowC1 = 2131559269;

    public static final int resIdLowC2 = 2131559678;

    public static final int resIdLowD = 2131558460;

    public static final int resIdLowD0 = 2131559179;

    public static final int resIdLowD1 = 2131559270;

    public static final int resIdLowD2 = 2131559679;

    public static final int resIdLowE = 2131558461;

    /**
     * resIdLowE0 jumps 29 above resIdLowD0.
     */
    public static final int resIdLowE0 = 2131559208;

    public static final int resIdLowE1 = 2131559271;

    public static final int resIdLowE2 = 2131559680;

    public static final int resIdLowF = 2131558462;

    /**
     * resIdLowF0 is 12 above resIdLowE0; from here to resIdLowZ0 the steps are one, ending one
     * below resIdCapA0.
     */
    public static final int resIdLowF0 = 2131559220;

    public static final int resIdLowF1 = 2131559272;

    public static final int resIdLowF2 = 2131559681;

    public static final int resIdLowG = 2131558463;

    public static final int resIdLowG0 = 2131559221;

    /**
     * resIdLowG1 jumps 33 above resIdLowF1, and resIdLowH1 a further 160, after which H1 to M1
     * step by one.
     */
    public static final int resIdLowG1 = 2131559305;

    public static final int resIdLowG2 = 2131559682;

    public static final int resIdLowH = 2131558464;

    public static final int resIdLowH0 = 2131559222;

    public static final int resIdLowH1 = 2131559465;

    public static final int resIdLowH2 = 2131559683;

    public static final int resIdLowI = 2131558465;

    public static final int resIdLowI0 = 2131559223;

    public static final int resIdLowI1 = 2131559466;

    public static final int resIdLowI2 = 2131559684;

    public static final int resIdLowJ = 2131558466;

    public static final int resIdLowJ0 = 2131559224;

    public static final int resIdLowJ1 = 2131559467;

    public static final int resIdLowJ2 = 2131559685;

    public static final int resIdLowK = 2131558467;

    public static final int resIdLowK0 = 2131559225;

    public static final int resIdLowK1 = 2131559468;

    public static final int resIdLowK2 = 2131559686;

    public static final int resIdLowL = 2131558468;

    public static final int resIdLowL0 = 2131559226;

    public static final int resIdLowL1 = 2131559469;

    public static final int resIdLowL2 = 2131559687;

    public static final int resIdLowM = 2131558469;

    public static final int resIdLowM0 = 2131559227;

    public static final int resIdLowM1 = 2131559470;

    public static final int resIdLowM2 = 2131559688;

    public static final int resIdLowN = 2131558470;

    public static final int resIdLowN0 = 2131559228;

    /**
     * resIdLowN1 is 42 above resIdLowM1, resIdLowO1 99 above N1 and resIdLowP1 4 above O1, so no
     * offset rule covers the middle of the 1-suffixed resIdLow series.
     */
    public static final int resIdLowN1 = 2131559512;

    public static final int resIdLowN2 = 2131559689;

    public static final int resIdLowO = 2131558471;

    public static final int resIdLowO0 = 2131559229;

    public static final int resIdLowO1 = 2131559611;

    public static final int resIdLowO2 = 2131559690;

    public static final int resIdLowP = 2131558472;

    public static final int resIdLowP0 = 2131559230;

    public static final int resIdLowP1 = 2131559615;

    public static final int resIdLowP2 = 2131559691;

    public static final int resIdLowQ = 2131558473;

    public static final int resIdLowQ0 = 2131559231;

    /**
     * resIdLowQ1 is 24 above resIdLowP1; from here to resIdLowZ1 the steps are one, and resIdCapA1
     * follows directly after Z1.
     */
    public static final int resIdLowQ1 = 2131559639;

    public static final int resIdLowQ2 = 2131559692;

    /**
     * The plain resIdLow run breaks after Q: resIdLowR is 10 above resIdLowQ, resIdLowS 61 above
     * R, resIdLowT 12 above S and resIdLowU 14 above T.
     */
    public static final int resIdLowR = 2131558483;

    public static final int resIdLowR0 = 2131559232;

    public static final int resIdLowR1 = 2131559640;

    public static final int resIdLowR2 = 2131559693;

    public static final int resIdLowS = 2131558544;

    public static final int resIdLowS0 = 2131559233;

    public static final int resIdLowS1 = 2131559641;

    public static final int resIdLowS2 = 2131559694;

    public static final int resIdLowT = 2131558556;

    public static final int resIdLowT0 = 2131559234;

    public static final int resIdLowT1 = 2131559642;

    public static final int resIdLowT2 = 2131559695;

    /**
     * From resIdLowU to resIdLowZ the plain values step by one again, ending at 2131558575 just
     * below resIdCapA.
     */
    public static final int resIdLowU = 2131558570;

    public static final int resIdLowU0 = 2131559235;

    public static final int resIdLowU1 = 2131559643;

    public static final int resIdLowU2 = 2131559696;

    public static final int resIdLowV = 2131558571;

    public static final int resIdLowV0 = 2131559236;

    public static final int resIdLowV1 = 2131559644;

    public static final int resIdLowV2 = 2131559697;

    public static final int resIdLowW = 2131558572;

    public static final int resIdLowW0 = 2131559237;

    public static final int resIdLowW1 = 2131559645;

    public static final int resIdLowW2 = 2131559698;

    public static final int resIdLowX = 2131558573;

    public static final int resIdLowX0 = 2131559238;

    public static final int resIdLowX1 = 2131559646;

    public static final int resIdLowX2 = 2131559699;

    public static final int resIdLowY = 2131558574;

    public static final int resIdLowY0 = 2131559239;

    public static final int resIdLowY1 = 2131559647;

    public static final int resIdLowY2 = 2131559700;

    public static final int resIdLowZ = 2131558575;

    public static final int resIdLowZ0 = 2131559240;

    public static final int resIdLowZ1 = 2131559648;

    public static final int resIdLowZ2 = 2131559701;

    // Further ids the callers use, taken from the generated R.
    public static final int recruitHome2HistoryLocation = R.layout.recruit_home2_history_location;
    /**
     * Unlike the literals above, these four layout values are read from the generated R class, so
     * a change in R reaches them when this class is rebuilt, without editing this file.
     */
    public static final int recruitHome2IndustryCategoryExpand = R.layout.recruit_home2_industry_category_expand;
    public static final int recruitHome2JobIntentionAdd = R.layout.recruit_home2_job_intention_add;
    /**
     * view_recruitment_selection_expand keeps the same snake_case name as its R field, while the
     * three fields above use camelCase forms of theirs.
     */
    public static final int view_recruitment_selection_expand = R.layout.view_recruitment_selection_expand;
}
