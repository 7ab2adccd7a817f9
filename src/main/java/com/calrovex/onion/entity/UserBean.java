package com.calrovex.onion.entity;

/**
 * A user as the user query answers it; no caller reads a field of it.
 */
public class UserBean {
}
