/*
 * Empty response type with no fields or members.
 */
package login.bean

class LoginResponse
