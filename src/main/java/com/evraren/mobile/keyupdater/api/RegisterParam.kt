/*
 * Holds a customer code and an integer interface version as one immutable value.
 */
package com.evraren.mobile.keyupdater.api

data class RegisterParam(val CustomerCode: String, val SignalInterfaceVersion: Int)
