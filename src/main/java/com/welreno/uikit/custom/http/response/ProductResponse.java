package com.welreno.uikit.custom.http.response;

import com.welreno.uikit.custom.http.CommonQuestion.ExpertConsultBean.ConsultItem.Product;

import java.io.Serializable;

/** The consult products of an expert. */
public class ProductResponse implements Serializable {

    /** One product and the category it is sold under. */
    public static class ProductBean implements Serializable {
        public Product productDto;
        private String catenewId;

        public String getcatenewId() {
            return catenewId;
        }
    }
}
