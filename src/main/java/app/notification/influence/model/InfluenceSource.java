package app.notification.influence.model;

/** Where an outcome's influence came from. */
public class InfluenceSource {
}
