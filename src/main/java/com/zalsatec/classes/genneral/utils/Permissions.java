/*
 * Three possible outcomes of a permission lookup: granted, denied or not found.
 */
package com.zalsatec.classes.genneral.utils;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
