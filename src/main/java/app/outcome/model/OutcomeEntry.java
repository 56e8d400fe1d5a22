/*
 * Plain holder pairing an outcome name with the InfluenceSource it came from; the fields are
 * public and mutable besides the getters.
 */
package app.outcome.model;

import app.notification.influence.model.InfluenceSource;

public class OutcomeEntry {
    public String name;
    public InfluenceSource source;
    public OutcomeEntry(String name, InfluenceSource source) {
        this.name = name;
        this.source = source;
    }

    public InfluenceSource getSource() {
        return source;
    }

    public String getName() {
        return name;
    }
}
