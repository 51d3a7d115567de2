/*
 * Produces random integers within an inclusive range: single values, optionally different from one
 * excluded value, and lists of distinct values drawn without repetition.
 */
package com.evmebex.android.lib.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtils {
    
    /**
     * Draws again recursively until the value differs from exclude, so an exclude outside min..max
     * returns the first draw.
     */
    public static int getInt(int min, int max, int exclude){
        int num = getInt(min, max);
        if(num == exclude){
            return getInt(min, max, exclude);
        }
        return num;
    }
    
    public static int getInt(int min, int max){
        int rs = 0;
        Random random = new Random();
        // nextInt(max-min+1) yields 0..max-min evenly, so adding min gives an even spread over
        // min..max.
        rs = random.nextInt(max-min+1) + min;
        return rs;
    }
    
    public static List<Integer> getRandomNum(int min, int max, int count){
        
        int a[] = new int[max-min+1];
        
        for(int i=0, j=min; i<a.length; i++, j++){
            a[i] = j;
        }
        
        Random random = new Random();
        List<Integer> arrays = new ArrayList<Integer>();
        if(a.length < count){
            throw new ArrayIndexOutOfBoundsException("数组越界");
        } else if(a.length == count){
            for(int i=0, j=min; i<count; i++, j++){
                arrays.add(j);
            }
        }else{
            int n = 0;
            // This is a partial shuffle. Each step picks an index among the first i entries and
            // takes that value. It then copies the last of those entries into the taken slot so
            // that value stays reachable. For example, with min 3 and max 7, a is [3,4,5,6,7].
            // Picking n=1 takes 4 and leaves [3,7,5,6,7], and the next pick comes from the first
            // four entries.
            for (int i=a.length; count>0; count--, i--) {  
                n = random.nextInt(i);
                arrays.add(a[n]);
                a[n] = a[i-1];  
            }
        }
        
        return arrays;
    }
    
}
