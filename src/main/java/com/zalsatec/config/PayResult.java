package com.zalsatec.config;

public class PayResult {
}
