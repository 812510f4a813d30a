/*
 * Groups shared constants for this package: many int codes, one service-name string and a
 * temporary-data directory path. As interface fields they are implicitly public static final, so
 * implementing classes read them without qualification. Because the interface itself is
 * package-private, only classes in the same package can see it.
 */
package com.baidu.location;

import android.os.Environment;

interface d {
    int A = 54;
    int B_2 = 55;
    int C = 51;
    int D = 53;
    int E = 13;
    int F_2 = 12000;
    int G_2 = 22;
    int H = 65;
    int J = 207;
    int K_2 = 21;
    int L_2 = 1;
    int M_2 = 61;
    int N = 64;
    int O_2 = 5120;
    int P_2 = 205;
    int Q = 11;
    int b = 204;
    int byte_ = 1;
    int c = 209;
    int case_ = 43;
    int char_ = 26;
    int d = 0;
    int do_ = 25;
    int e_2 = 42;
    int else_ = 12;
    int f_2 = 52;
    int for_ = 2;
    int g = 110;
    int goto_ = 14;
    int h_2 = 31;
    String i_2 = "baidu_location_service";
    int if_ = 203;
    int int_ = 111;
    int j_3 = 206;
    int k_2 = 3;
    int l_2 = 101;
    int long_ = 202;
    int m = 57;
    int n = 28;
    int new_ = 208;
    int o_2 = 23;
    int p_2 = 27;
    int q = 15;
    int r_2 = 4;
    int s_2 = 63;
    int t = 201;
    int try_ = 92;
    int u = 62;
    int v_2 = 91;
    int void_ = 24;
    int w_2 = 71;
    int x_2 = 41;
    int y = 81;
    int z = 56;
    /**
     * Computed once, when the interface is first initialized, from the external storage root
     * reported by Environment at that moment, with a fixed subfolder appended.
     */
    String I = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
