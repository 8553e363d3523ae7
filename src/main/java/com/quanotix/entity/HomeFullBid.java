/*
 * Declares an empty type with no fields or methods.
 */
package com.quanotix.entity;

public class HomeFullBid {

}
