/*
 * Declares an empty class with no fields or methods.
 */
package authen.bean

class LoginResponse
