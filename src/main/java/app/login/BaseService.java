package app.login;

/**
 * Common type of the services ServiceManager hands out (LoginService, VerifyService, ...).
 */
public interface BaseService {
}
