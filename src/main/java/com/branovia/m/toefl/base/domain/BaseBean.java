package com.branovia.m.toefl.base.domain;

/**
 * Common parent of the base-package data beans.
 */
public class BaseBean {
}
