/*
 * Reads liveness options from shared preferences and turns them into numbers: a difficulty level
 * from 1 to 4, and action sequences as int arrays. getSequencesInt builds an order that always
 * starts with 0 and shuffles the rest, while getSequencesInt2 parses the stored space-separated
 * list.
 */
package com.talrirel.common.veriface.liveness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talrirel.common.veriface.R;

import java.util.Random;

/**
 *
 * 设置文件
 *
 */
public enum Settings {
    INSTANCE;

    /**
     * 获取活体检测难度
     *
     * @param context
     * @return 1 到 4 表示难度，未知时为 -1
     */
    public int getDifficulty(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        String strDiff = prefs.getString(Constants.COMPLEXITY,
                context.getString(R.string.normal));
        // Starts at 2, but every branch below reassigns it, so a stored value matching none of the
        // four labels yields -1.
        int diff = 2;

        if (context.getString(R.string.easy).equals(strDiff)) {
            diff = 1;
        } else if (context.getString(R.string.normal).equals(strDiff)) {
            diff = 2;
        } else if (context.getString(R.string.hard).equals(strDiff)) {
            diff = 3;
        } else if (context.getString(R.string.hell).equals(strDiff)) {
            diff = 4;
        } else {
            diff = -1;
        }

        return diff;
    }

    /**
     * Shuffles the given array in place by swapping each index with a random one, then returns
     * that same array, so the caller's input is reordered too.
     */
    public static int[] getRandomArr(int[] old) {
        int len = old.length;
        Random p = new Random();
        for (int i = 0; i < len; i++) {
            int posi = p.nextInt(len);
            int temp = old[i];
            old[i] = old[posi];
            old[posi] = temp;
        }
        return old;
    }

    /**
     * 获取动作序列：首个固定为 0，其余为 1、2、3 的随机排列
     *
     * @param context
     * @return
     */
    public int[] getSequencesInt(Context context) {
        // The context is not read; for example, a shuffle of {1, 2, 3} to {3, 1, 2} gives {0, 3,
        // 1, 2}.
        int[] sequenceInts = new int[4];
        sequenceInts[0] = 0;
        int[] act = {1, 2, 3};
        int[] badact = getRandomArr(act);
        for (int i = 1; i <= 3; i++) {
            sequenceInts[i] = badact[i - 1];
        }
        return sequenceInts;

    }

    /**
     * 获取活体动作序列
     *
     * @param context
     * @return
     */
    public int[] getSequencesInt2(Context context) {

        // Uses a private preferences file named by DETECTLIST, not the default file that
        // getDifficulty reads.
        SharedPreferences prefs = context.getSharedPreferences(Constants.DETECTLIST, Context.MODE_PRIVATE);

        String strDiff = prefs.getString(Constants.DETECTLIST, Constants.DEFAULTDETECTLIST);

        String[] sequenceTypes = strDiff.split("\\s+");

        int[] sequenceInts = new int[sequenceTypes.length];

        // A token that matches none of the four labels is left at 0, the same value as blink.
        for (int i = 0; i < sequenceTypes.length; i++) {
            if (context.getString(R.string.blink).equals(sequenceTypes[i])) {
                sequenceInts[i] = 0;
            } else if (context.getString(R.string.mouth).equals(sequenceTypes[i])) {
                sequenceInts[i] = 1;
            } else if (context.getString(R.string.yaw).equals(sequenceTypes[i])) {
                sequenceInts[i] = 2;
            } else if (context.getString(R.string.nod).equals(sequenceTypes[i])) {
                sequenceInts[i] = 3;
            }
        }
        return sequenceInts;
    }

}
