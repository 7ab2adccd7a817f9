/*
 * Data holder for one rich-text body, kept as a single string with no parsing.
 */
package com.calrovex.onion.entity;

/**
 * One rich text.
 */
public class RichTextBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
