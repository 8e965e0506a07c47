package app.res.ids2;

/**
 * View id constants, grouped by letter with suffixes none, 0 and 1. As static final ints they are
 * inlined into every class that reads them, so a changed value has no effect there until that
 * class is recompiled. No two constants share a value.
 */
public final class ViewIdRes {
    /**
     * Upper-case groups: A through R have base, 0 and 1 ids; S through Z have only base and 0 ids.
     */
    public static final int viewIdA = 2131362383;
    public static final int viewIdA0 = 2131363970;
    public static final int viewIdA1 = 2131364923;
    public static final int viewIdB = 2131362415;
    public static final int viewIdB0 = 2131363981;
    public static final int viewIdB1 = 2131364995;
    public static final int viewIdC = 2131362427;
    public static final int viewIdC0 = 2131364044;
    public static final int viewIdC1 = 2131364996;
    public static final int viewIdD = 2131362442;
    public static final int viewIdD0 = 2131364046;
    public static final int viewIdD1 = 2131365029;
    public static final int viewIdE = 2131362491;
    public static final int viewIdE0 = 2131364094;
    public static final int viewIdE1 = 2131365030;
    public static final int viewIdF = 2131362538;
    public static final int viewIdF0 = 2131364097;
    public static final int viewIdF1 = 2131365175;
    public static final int viewIdG = 2131362624;
    public static final int viewIdG0 = 2131364146;
    public static final int viewIdG1 = 2131365250;
    public static final int viewIdH = 2131362654;
    public static final int viewIdH0 = 2131364147;
    public static final int viewIdH1 = 2131365256;
    public static final int viewIdI = 2131362660;
    public static final int viewIdI0 = 2131364149;
    public static final int viewIdI1 = 2131365283;
    public static final int viewIdJ = 2131362688;
    public static final int viewIdJ0 = 2131364151;
    public static final int viewIdJ1 = 2131365284;
    public static final int viewIdK = 2131362689;
    public static final int viewIdK0 = 2131364160;
    public static final int viewIdK1 = 2131365295;
    public static final int viewIdL = 2131362715;
    public static final int viewIdL0 = 2131364177;
    public static final int viewIdL1 = 2131365304;
    public static final int viewIdM = 2131362717;
    public static final int viewIdM0 = 2131364180;
    public static final int viewIdM1 = 2131365347;
    public static final int viewIdN = 2131362789;
    public static final int viewIdN0 = 2131364182;
    public static final int viewIdN1 = 2131365360;
    public static final int viewIdO = 2131362815;
    public static final int viewIdO0 = 2131364183;
    public static final int viewIdO1 = 2131365363;
    public static final int viewIdP = 2131362836;
    public static final int viewIdP0 = 2131364184;
    public static final int viewIdP1 = 2131365395;
    public static final int viewIdQ = 2131362844;
    public static final int viewIdQ0 = 2131364196;
    public static final int viewIdQ1 = 2131365396;
    public static final int viewIdR = 2131362857;
    public static final int viewIdR0 = 2131364198;
    public static final int viewIdR1 = 2131365416;
    public static final int viewIdS = 2131362922;
    public static final int viewIdS0 = 2131364207;
    public static final int viewIdT = 2131362950;
    public static final int viewIdT0 = 2131364273;
    public static final int viewIdU = 2131363018;
    public static final int viewIdU0 = 2131364275;
    public static final int viewIdV = 2131363034;
    public static final int viewIdV0 = 2131364276;
    public static final int viewIdW = 2131363073;
    public static final int viewIdW0 = 2131364295;
    public static final int viewIdX = 2131363093;
    public static final int viewIdX0 = 2131364311;
    public static final int viewIdY = 2131363114;
    public static final int viewIdY0 = 2131364347;
    public static final int viewIdZ = 2131363116;
    public static final int viewIdZ0 = 2131364378;

    /**
     * Lower-case groups: every letter a through z has base, 0 and 1 ids. Within each suffix the
     * values rise with the letter. The six series do not overlap and run in this order: lower-case
     * base, upper-case base, lower-case 0, upper-case 0, lower-case 1, upper-case 1. For example,
     * viewIdLowerZ1 is 2131364922 and viewIdA1 is 2131364923.
     */
    public static final int viewIdLowerA = 2131361891;
    public static final int viewIdLowerA0 = 2131363119;
    public static final int viewIdLowerA1 = 2131364457;
    public static final int viewIdLowerB = 2131361974;
    public static final int viewIdLowerB0 = 2131363139;
    public static final int viewIdLowerB1 = 2131364460;
    public static final int viewIdLowerC = 2131361975;
    public static final int viewIdLowerC0 = 2131363148;
    public static final int viewIdLowerC1 = 2131364461;
    public static final int viewIdLowerD = 2131361993;
    public static final int viewIdLowerD0 = 2131363194;
    public static final int viewIdLowerD1 = 2131364463;
    public static final int viewIdLowerE = 2131361994;
    public static final int viewIdLowerE0 = 2131363267;
    public static final int viewIdLowerE1 = 2131364506;
    public static final int viewIdLowerF = 2131361998;
    public static final int viewIdLowerF0 = 2131363310;
    public static final int viewIdLowerF1 = 2131364541;
    public static final int viewIdLowerG = 2131362021;
    public static final int viewIdLowerG0 = 2131363335;
    public static final int viewIdLowerG1 = 2131364564;
    public static final int viewIdLowerH = 2131362064;
    public static final int viewIdLowerH0 = 2131363358;
    public static final int viewIdLowerH1 = 2131364565;
    public static final int viewIdLowerI = 2131362154;
    public static final int viewIdLowerI0 = 2131363460;
    public static final int viewIdLowerI1 = 2131364575;
    public static final int viewIdLowerJ = 2131362174;
    public static final int viewIdLowerJ0 = 2131363485;
    public static final int viewIdLowerJ1 = 2131364580;
    public static final int viewIdLowerK = 2131362192;
    public static final int viewIdLowerK0 = 2131363488;
    public static final int viewIdLowerK1 = 2131364586;
    public static final int viewIdLowerL = 2131362227;
    public static final int viewIdLowerL0 = 2131363586;
    public static final int viewIdLowerL1 = 2131364653;
    public static final int viewIdLowerM = 2131362247;
    public static final int viewIdLowerM0 = 2131363608;
    public static final int viewIdLowerM1 = 2131364699;
    public static final int viewIdLowerN = 2131362265;
    public static final int viewIdLowerN0 = 2131363627;
    public static final int viewIdLowerN1 = 2131364744;
    public static final int viewIdLowerO = 2131362294;
    public static final int viewIdLowerO0 = 2131363644;
    public static final int viewIdLowerO1 = 2131364794;
    public static final int viewIdLowerP = 2131362333;
    public static final int viewIdLowerP0 = 2131363676;
    public static final int viewIdLowerP1 = 2131364799;
    public static final int viewIdLowerQ = 2131362334;
    public static final int viewIdLowerQ0 = 2131363678;
    public static final int viewIdLowerQ1 = 2131364817;
    public static final int viewIdLowerR = 2131362335;
    public static final int viewIdLowerR0 = 2131363725;
    public static final int viewIdLowerR1 = 2131364818;
    public static final int viewIdLowerS = 2131362336;
    public static final int viewIdLowerS0 = 2131363727;
    public static final int viewIdLowerS1 = 2131364831;
    public static final int viewIdLowerT = 2131362337;
    public static final int viewIdLowerT0 = 2131363813;
    public static final int viewIdLowerT1 = 2131364873;
    public static final int viewIdLowerU = 2131362338;
    public static final int viewIdLowerU0 = 2131363814;
    public static final int viewIdLowerU1 = 2131364883;
    public static final int viewIdLowerV = 2131362343;
    public static final int viewIdLowerV0 = 2131363898;
    public static final int viewIdLowerV1 = 2131364884;
    public static final int viewIdLowerW = 2131362361;
    public static final int viewIdLowerW0 = 2131363915;
    public static final int viewIdLowerW1 = 2131364885;
    public static final int viewIdLowerX = 2131362368;
    public static final int viewIdLowerX0 = 2131363916;
    public static final int viewIdLowerX1 = 2131364886;
    public static final int viewIdLowerY = 2131362379;
    public static final int viewIdLowerY0 = 2131363965;
    public static final int viewIdLowerY1 = 2131364898;
    public static final int viewIdLowerZ = 2131362380;
    public static final int viewIdLowerZ0 = 2131363966;
    public static final int viewIdLowerZ1 = 2131364922;
}
