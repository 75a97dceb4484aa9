/*
 * Receiver of IdCardVerifier reports. Nothing reports to it yet, so it holds no members.
 */
package app.store;

public class Store {}
