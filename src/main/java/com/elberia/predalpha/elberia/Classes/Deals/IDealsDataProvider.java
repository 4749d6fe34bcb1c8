/*
 * Contract for feed providers: GetDatas returns the parsed items and Count reports how many.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import java.util.List;

public interface IDealsDataProvider {
    public List<DealsItem> GetDatas();
    int Count();
}
