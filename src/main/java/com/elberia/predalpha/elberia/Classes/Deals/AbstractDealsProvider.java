package com.elberia.predalpha.elberia.Classes.Deals;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDealsProvider implements IDealsDataProvider  {
    List<DealsItem> _DealsListe = new ArrayList<>();

    // Class names are resolved by reflection in DealsData
    public static List<DealsDataProviderItem> DealsProviderList(){
        List<DealsDataProviderItem> liste = new ArrayList<>();
        liste.add(new DealsDataProviderItem("CigBuyer [EN]", "CigBuyerDealsProvider",""));
        liste.add(new DealsDataProviderItem("ToutPourLaVape [FR]", "ToutPourLaVapeDealsProvider",""));
        liste.add(new DealsDataProviderItem("Vape.Deals [EN]", "VapeDealsDealsProvider",""));
        liste.add(new DealsDataProviderItem("VapingCheap [EN]", "VapingCheapDealsProvider",""));
        liste.add(new DealsDataProviderItem("VapoFolies [FR]", "VapoFoliesDealsProvider",""));
        liste.add(new DealsDataProviderItem("Vapoplans [FR]", "VapoPlanDealsProvider",""));
        liste.add(new DealsDataProviderItem("Vapor Joes [EN]", "VaporJoesDealsProvider",""));
        return liste;
    }

    @Override
    public abstract List<DealsItem> GetDatas();

    @Override
    public int Count() {
        int nb =0;
        try{
            nb = _DealsListe.size();
        }catch(Exception e){}
        return nb;
    }
}
