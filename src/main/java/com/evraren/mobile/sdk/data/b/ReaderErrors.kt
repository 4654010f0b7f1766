/*
 * Groups the exceptions used for reader failures: read, write, connection, checksum and parse
 * errors carry a message, and Disconnected carries none.
 */
package com.evraren.mobile.sdk.data.b

sealed class ReaderErrors() {
    class ReadError(errorMessage: String) : Exception(errorMessage)
    class WriteError(errorMessage: String) : Exception(errorMessage)
    class ConnectionError(errorMessage: String) : Exception(errorMessage)
    class ChecksumError(errorMessage: String) : Exception(errorMessage)
    class ParseError(errorMessage: String) : Exception(errorMessage)
    class Disconnected() : Exception()

}
