/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.alranix.service;

public class SamsungIpaService  {
}
