/*
 * Declares a service interface that adds no methods to BaseService.
 */
package app.login;

public interface UserService extends BaseService {
}
