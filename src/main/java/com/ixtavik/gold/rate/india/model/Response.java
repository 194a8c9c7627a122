package com.ixtavik.gold.rate.india.model;

/**
 * Reply of the register, token-update and usage calls; the app reads none of it.
 */
public class Response {
}
