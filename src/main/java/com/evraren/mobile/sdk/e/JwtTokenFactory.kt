/*
 * Creates short-lived signed JWTs with jjwt. Each call stamps a typ header, sets issuer, subject
 * and audience all to the given user name, adds an expiry computed from the current clock, and
 * signs with the private key.
 */
package com.evraren.mobile.sdk.e

import io.jsonwebtoken.Jwts

import java.security.PrivateKey
import java.util.Date

object JwtTokenFactory {

    // Tokens expire ten minutes after creation
    private const val TOKEN_VALIDITY_MILLIS = 600000L

    @JvmStatic
    fun createToken(privateKey: PrivateKey, userName: String): String {
        val expirationTime = System.currentTimeMillis() + TOKEN_VALIDITY_MILLIS
        val expirationDate = Date(expirationTime)

        return Jwts.builder()
            .setHeaderParam("typ", "jwt")
            .setIssuer(userName)
            .setSubject(userName)
            .setAudience(userName)
            .setExpiration(expirationDate)
            .signWith(privateKey)
            .compact()
    }
}
