/*
 * An empty class with no fields, methods or state of its own.
 */
package com.lorsanex.xinhua_ko.mvp.model;

public class EmptyModel {
}
