package app.server.status;

/**
 * Body of the remote config request (configInfoV2).
 */
public class ConfigRequest extends BaseStatus {
}
