/*
 * Programming outcome carried in a key reply; non-OK values fail the session.
 */
package com.evraren.mobile.keyupdater

enum class KeyProgrammingStatus{
    PROGRAMMED_STATUS_OK,
    PROGRAMMED_STATUS_GENERAL_FAIL,
    PROGRAMMED_STATUS_MEMORY_FULL
}
