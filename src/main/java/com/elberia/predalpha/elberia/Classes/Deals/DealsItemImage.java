/*
 * Feed item that also carries an image URL string, as set by the providers.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

public class DealsItemImage extends DealsItem {
    public String imgURL;

}
