/*
 * Mutable public fields plus a Builder that sets them one at a time; fields never set stay null.
 * CheckDistributionClickListener reads name, description, url and imageUri for its share card.
 * DistributionView uses url for its tap and promotionText, falling back to name, as its label.
 */
package com.qualeno.news.distribution.model;

/**
 * What a distribution (share-for-commission) entry shares: the product's id and type, its page,
 * name, description, image and promotion text.
 */
public class DistributionDetailEntity {
    public String id;
    public String url;
    public String name;
    public String description;
    public String imageUri;
    public String promotionText;
    public String type;

    public static class Builder {
        /**
         * Every setter writes into this one instance, created with the Builder.
         */
        private final DistributionDetailEntity entity = new DistributionDetailEntity();

        public Builder id(String id) {
            entity.id = id;
            return this;
        }

        public Builder url(String url) {
            entity.url = url;
            return this;
        }

        public Builder name(String name) {
            entity.name = name;
            return this;
        }

        public Builder description(String description) {
            entity.description = description;
            return this;
        }

        public Builder imageUri(String imageUri) {
            entity.imageUri = imageUri;
            return this;
        }

        public Builder promotionText(String promotionText) {
            entity.promotionText = promotionText;
            return this;
        }

        public Builder type(String type) {
            entity.type = type;
            return this;
        }

        /**
         * Returns the Builder's own object, not a copy. A setter called after build() changes the
         * entity already handed out, and calling build() twice yields the same instance.
         */
        public DistributionDetailEntity build() {
            return entity;
        }
    }
}
