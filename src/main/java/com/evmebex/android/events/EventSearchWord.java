/*
 * Event carrying one search word string, set once in the constructor and read with getWord.
 */
package com.evmebex.android.events;

/**
 * Event - 系统配置下发的默认搜索词
 */
public class EventSearchWord {
    private String word;

    public EventSearchWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
